/*
 * Maps Weishang broadcasts onto fragment updates. A menu-list broadcast refreshes both the menus
 * and the user info, a contacts update calls the fragment's reserved method, and a user-data
 * update refreshes only the user info.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;

class WeishangBroadcastReceiver extends BroadcastReceiver {
    final WeishangFragment fragment;
    WeishangBroadcastReceiver(WeishangFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if("weishang_menu_list".equals(action)) {
            fragment.updateMenus();
            fragment.updateUserInfo();
        }
        else if("weishang_update_contacts".equals(action)) {
            QLog.LOGD("收到广播");
            fragment.reserved();
        }else if("user_data_update".equals(action)){
            fragment.updateUserInfo();
        }
    }
}
