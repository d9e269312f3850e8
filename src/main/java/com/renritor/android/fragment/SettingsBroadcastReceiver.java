/*
 * Keeps SettingsFragment in step with app broadcasts: a login or user data update refreshes the
 * login display, and the 2G image setting sets the checkbox from the boolean "data" extra, false
 * when that extra is missing.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsBroadcastReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;

    SettingsBroadcastReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("user_login".equals(action) ||
                "user_data_update".equals(action)) {
            fragment.refreshLoginState();
        } else if ("set_loading_image_on_2g".equals(action)) {
            boolean allow = intent.getBooleanExtra("data", false);
            fragment.loadImageCheck.setChecked(allow);
        }
    }
}
