/*
 * Routes local broadcasts to the main screen by action string. Login reinitialises addresses, the
 * task list, the red paper config and the tags, then recomputes which tabs and score views are
 * shown. Other actions update the article count, add tag reminders, show or hide the channel view,
 * switch tabs or show the red paper tab. The unlock actions rebroadcast "unlock_share_succeed".
 * Every branch works directly on the activity's fields and views during onReceive.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.ScoreHelper;
import com.renritor.android.data.TagHelper;
import com.renritor.android.view.ShareSucceedDialog;

class MainBroadcastReceiver extends BroadcastReceiver {
    final NewMainActivity activity;


    MainBroadcastReceiver(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String mIntentAction = intent.getAction();
        if ("start_guide_finished".equals(mIntentAction)) {
            // temp is static, so only the first "start_guide_finished" in the process prompts for
            // the shortcut; later ones find 1.
            if (0 == NewMainActivity.temp) {
                activity.promptShortcut();
            }
            NewMainActivity.temp = 1;
        } else if ("user_login".equals(mIntentAction)) {
            AddressHelper.getInstance(context).init(context);
            ScoreHelper.get().updateUserTaskList(false);
            RedPaperHelper.get(context).updateConfig();
            // Runs only while the enable-login flag is false: notifications and the sign notify
            // are switched on, then the flag is set so this runs once.
            if (!SettingsManager.getEnableLogin(context)) {
                SettingsManager.setEnableNotify(context, true);
                AnnouncesHelper.get().setSignNotifyBrocad();
                SettingsManager.setEnableLogin(context, true);
            }
            // The weishang tab shows only for a logged-in account for which is_Weishang returns
            // true.
            if (Account.get().isLogined()) {
                activity.tabView.setWsTabVisiable(Account.get().is_Weishang());
            } else {
                activity.tabView.setWsTabVisiable(false);
            }

            TagHelper.get(activity).updateCheckedTags();
            activity.channelView.userAdapter.notifyDataSetChanged();

            // A logged-in uid of -150 on the score tab shows scoreLayout. A logged-in uid <= -100
            // on another tab leaves it as it was. A logged-out user or uid 42 hides it.
            if (Account.get().isLogined() && Account.get().getUid() <= -100L) {
                if(activity.currentPage == R.id.tab_score) {
                    activity.scoreLayout.setVisibility(View.VISIBLE);
                }
            }else {
                activity.scoreLayout.setVisibility(View.GONE);
            }
        } else if ("unlocked_new_channel".equals(mIntentAction)) {

        } else if ("post_address_change".equals(mIntentAction)) {
            AddressHelper.getInstance(context).init(context);
        } else if ("model_change".equals(mIntentAction)) {
            activity.updateModelIcon();
        } else if (mIntentAction.equals("tag_changed")) {

        } else if (mIntentAction.equals("unlock_wuyuan")) {
            // Outside touches are ignored, so the dialog stays until it is closed through the
            // dialog itself.
            ShareSucceedDialog shareError = new ShareSucceedDialog(activity);
            shareError.setCanceledOnTouchOutside(false);
            shareError.show();
            // Turns on is_open_clock and applies the device lock before telling listeners that the
            // unlock share succeeded.
            SettingsManager.setBooleanValue(activity, "is_open_clock", true);
            QApplication.getApp().setDeviceLock(activity);
            Intent mIntent1 = new Intent();
            mIntent1.setAction("unlock_share_succeed");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent1);
        } else if (mIntentAction.equals("unlock_wuyuan_filter")) {
            Intent mIntent1 = new Intent();
            mIntent1.setAction("unlock_share_succeed");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent1);
        } else if (mIntentAction.equals("update_device_info")) {
            // A missing count is taken as 0.
            activity.articleCount = intent.getIntExtra("article_new_count", 0);
            activity.updateArticleStamp();
        }else if(mIntentAction.equals("show_new_tag_remind")) {
            String idReTag = intent.getStringExtra("remindTagId");
            // remindTagId must hold a decimal number, since parseInt throws NumberFormatException
            // otherwise.
            int idT = Integer.parseInt(idReTag);
            activity.currentTag = TagHelper.get(activity).getTagById(idT);
            activity.tipText.setText(activity.currentTag.tag_name);

            // remind_tag_ids is a comma list. For id 7, null or "" becomes "7", and "3" becomes
            // "3,7".
            if (SettingsManager.getString(activity, "remind_tag_ids") == null
                    || (SettingsManager.getString(activity, "remind_tag_ids")).equals("")) {
                SettingsManager.setStringValue(activity, "remind_tag_ids", idReTag);
            } else {
                SettingsManager.setStringValue(activity, "remind_tag_ids",
                        SettingsManager.getString(activity, "remind_tag_ids") + "," + idReTag);
            }

        }else if (mIntentAction.equals("pull_down_tag_view")) {
            activity.showChannelView();
        } else if (mIntentAction.equals("pull_up_tag_view")) {
            activity.hideChannelView();
        } else if (mIntentAction.equals("weishang_renzheng_succeed")) {
            // tab_shop is used when tab_id is absent; the tab bar is synced only when it exists.
            int tabId = intent.getIntExtra("tab_id", R.id.tab_shop);
            activity.selectTab(tabId, true);
            if(activity.tabView != null) {
                activity.tabView.setSelectView(tabId);
            }
        } else if(mIntentAction.equals("show_red_paper_tab")) {
            // The flag defaults to false, so the tab stays hidden when no value was ever stored.
            activity.tabView.setRedPaperTabVisiable(SettingsManager.getBoolean(activity, "is_show_red_paper_tab", false));
        }
    }
}
