/*
 * Dialog button handler that starts LoginOrSignActivity from the fragment's host activity with the
 * argument "attention", then dismisses the fragment's dingAlertDialog, whichever button was
 * pressed.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class LoginPromptListener implements DialogInterface.OnClickListener {

    final PersonalCenterFragment fragment;

    LoginPromptListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginOrSignActivity.startActivity(fragment.getActivity(), "attention");
        fragment.dingAlertDialog.dismiss();
    }
}
