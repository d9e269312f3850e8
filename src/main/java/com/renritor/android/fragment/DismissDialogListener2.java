/*
 * Dialog button handler for the Weishang fragment that dismisses the dialog whichever button is
 * pressed; the value stored at construction does not change that outcome.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final WeishangFragment fragment;
    final int which;
    DismissDialogListener2(WeishangFragment fragment, int which)
    {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(this.which == 3){

        }
        dialog.dismiss();
    }
}
