/*
 * Runs when the user confirms the result dialog, sends a local broadcast matching that result, and
 * then finishes the activity.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.data.Account;

class BindingMobileDialogClickListener implements DialogInterface.OnClickListener {
    final BindingMobileActivity activity;
    final String message;

    BindingMobileDialogClickListener(BindingMobileActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exact registration-success message sends user_register_succeed; any other
        // message is treated as a binding result.
        if (message.equals("注册成功")) {
            Intent i = new Intent("user_register_succeed");
            i.putExtra("mobileNumber", activity.mobileNumber);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
        } else {
            // The bound number is stored on the shared Account before user_mobile_bind is sent, so
            // receivers can read it.
            Account.get().setUser_Mobile_Number(activity.mobileNumber);
            Intent i = new Intent("user_mobile_bind");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
        }

        activity.finishWithBroadcast();
    }
}
