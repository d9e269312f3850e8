/*
 * Dialog button listener for the shops fragment whose onClick is empty, so pressing the button
 * does nothing beyond what the dialog does by itself.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class SubscribeShopsNoOpClickListener implements DialogInterface.OnClickListener
{
    final SubscribeShopsFragment shopsFragment;

    SubscribeShopsNoOpClickListener (SubscribeShopsFragment fragment)
    {
        shopsFragment = fragment;
    }
    
    @Override
    public void onClick (DialogInterface dlg, int arg1)
    {
    }
}
