/*
 * Dialog button handler that sends a weishang_renzheng_succeed local broadcast with the
 * main_bottom_other view id as its tab_id extra, whichever button was pressed, leaving any
 * response to the receivers.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.R;

class WeixinCertSucceedListener implements DialogInterface.OnClickListener {

    final PersonalCenterFragment fragment;

    WeixinCertSucceedListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent=new Intent("weishang_renzheng_succeed");
        intent.putExtra("tab_id", R.id.main_bottom_other);
        LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(intent);
    }
}
