/*
 * Button handler for the channel fragment's login dialog. It opens the login or sign-up screen
 * from the fragment's activity and then dismisses the fragment's loginDialog.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class SubscribeLoginClickListener implements android.content.DialogInterface.OnClickListener {
    final SubscribeChannlesFragment fragment;

    SubscribeLoginClickListener(SubscribeChannlesFragment subscribeChannlesFragment) {
        fragment = subscribeChannlesFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        LoginOrSignActivity.startActivity(fragment.getActivity());
        fragment.loginDialog.dismiss();
    }
}
