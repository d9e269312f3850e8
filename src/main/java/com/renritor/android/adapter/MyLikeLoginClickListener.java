/*
 * Dialog button that starts the login or sign-up screen from the adapter's context and then
 * dismisses the adapter's shared dialog.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class MyLikeLoginClickListener implements DialogInterface.OnClickListener {

    final MyLikeAdapter adapter;

    MyLikeLoginClickListener(MyLikeAdapter myLikeAdapter) {
        adapter = myLikeAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginOrSignActivity.startActivity(adapter.context);
        adapter.dialog.dismiss();
    }
}
