/*
 * Keeps the personal-center fragment in step with app broadcasts: login, score and user data
 * changes reload the user info, and the two layout-toggle actions copy the stored settings into
 * the matching checkboxes.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.SettingsManager;

class PersonalCenterReceiver extends BroadcastReceiver{

    final PersonalCenterFragment fragment;

    PersonalCenterReceiver(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("user_login".equals(action) || "change_score".equals(action)) {
            fragment.setUserLoginInfo();
        } else if ("user_data_update".equals(action)) {
            fragment.setUserLoginInfo();
        } else if(action.equals("change_welfare_layout")){
            // Reads the same key with the same default of true as the toggle in
            // PersonalCenterOptionListener, so the checkbox matches the value just saved.
            fragment.welfareCheckBox.setChecked(SettingsManager.getBoolean(fragment.activity, "welfare_layout_is_open", true));
        } else if(action.equals("change_day_goods_layout")){
            fragment.dayGoodsCheckBox.setChecked(SettingsManager.getBoolean(fragment.activity, "day_goods_layout_is_open", true));
        }
    }

}
