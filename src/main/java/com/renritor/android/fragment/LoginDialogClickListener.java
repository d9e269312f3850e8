/*
 * Any button of the login prompt opens the login or sign-up screen, then dismisses the fragment's
 * loginDialog; the button index is ignored.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    LoginDialogClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginOrSignActivity.startActivity(fragment.getActivity());
        fragment.loginDialog.dismiss();
    }
}
