/*
 * Dialog button handler bound to SubscribeChannlesFragment whose onClick takes no action of its
 * own when pressed.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class SubscribeNoopClickListener implements android.content.DialogInterface.OnClickListener {
    final SubscribeChannlesFragment fragment;

    SubscribeNoopClickListener(SubscribeChannlesFragment subscribeChannlesFragment) {
        fragment = subscribeChannlesFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
