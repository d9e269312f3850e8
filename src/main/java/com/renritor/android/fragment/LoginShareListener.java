/*
 * Share-dialog button that sends the user to the login or sign-up screen from the dialog's
 * activity, then dismisses the dialog's own alert.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class LoginShareListener implements DialogInterface.OnClickListener {
    final WapSelectShareDialog dialog;
    LoginShareListener(WapSelectShareDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInt, int which) {
        LoginOrSignActivity.startActivity(dialog.activity);
        // Dismissal comes after the start request, so the dialog closes once the login screen has
        // been asked for.
        dialog.alertDialog.dismiss();
    }

}
