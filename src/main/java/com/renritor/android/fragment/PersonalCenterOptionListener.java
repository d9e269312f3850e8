/*
 * Runs one of four personal-center actions when a dialog button is clicked, then dismisses the
 * fragment's loginAlertDialog. The option fixed at construction picks the action, not the clicked
 * button. Options 0 and 1 open screens, while 2 and 3 flip a stored boolean layout setting and
 * announce the change by local broadcast, which PersonalCenterReceiver uses to update its
 * checkboxes.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.activity.PublishWeixinActivity;
import com.renritor.android.activity.WeixinWapActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

class PersonalCenterOptionListener implements DialogInterface.OnClickListener {

    final PersonalCenterFragment fragment;
    /**
     * Chooses the branch in onClick; any value other than 0 to 3 only dismisses the dialog.
     */
    final int option;

    PersonalCenterOptionListener(PersonalCenterFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (option){
            case 0:
                PublishWeixinActivity.startActivityForResult(fragment.activity, null);
                break;
            case 1:
                // The page address takes the current account uid and fragment.userSign as path
                // segments.
                String url = "https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + fragment.userSign;
                WeixinWapActivity.startActivity(fragment.activity, "如何快速通过身份认证", url);
                break;
            case 2:
                // A setting never stored reads as true, so the first toggle turns the welfare
                // layout off; the day goods toggle below works the same way.
                boolean showWelfare = SettingsManager.getBoolean(fragment.activity, "welfare_layout_is_open", true);
                SettingsManager.setBooleanValue(fragment.activity, "welfare_layout_is_open", !showWelfare);
                Intent i_welfare = new Intent("change_welfare_layout");
                LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(i_welfare);
                break;
            case 3:
                boolean showDayGoods = SettingsManager.getBoolean(fragment.activity, "day_goods_layout_is_open", true);
                SettingsManager.setBooleanValue(fragment.activity, "day_goods_layout_is_open", !showDayGoods);
                Intent i_day_goods = new Intent("change_day_goods_layout");
                LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(i_day_goods);
                break;
        }
        // Runs after every branch, including unmatched options.
        fragment.loginAlertDialog.dismiss();
    }
}
