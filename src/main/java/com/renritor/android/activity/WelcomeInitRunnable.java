/*
 * Runs the app's startup work for the welcome screen in one pass. It creates the account
 * singleton, checks for upgrades, refreshes search labels and index tags from the network, sets up
 * the announcement notification broadcasts, and loads the account's reason lists. It then creates
 * the record, tag and channel helpers, logs the device id and sets the analytics channel. All of
 * this runs in sequence on whatever thread executes this runnable.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.SearchLabelHelper;
import com.renritor.android.data.TagHelper;
import com.renritor.android.utils.ChannelUtil;
import com.umeng.analytics.AnalyticsConfig;

class WelcomeInitRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeInitRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Account.get();// create the account singleton early

        QApplication.getApp().checkUpgrade(activity.getApplicationContext());

        SearchLabelHelper.get(activity.getApplicationContext()).updateAllSearchLabelsFormNet();

        AnnouncesHelper.get().setSignNotifyBrocad();
        AnnouncesHelper.get().setNineNotifyBrocad();

        // The three reason lists are initialised on the same Account instance created at the
        // start.
        Account.get().initDislikeResons();
        Account.get().initReporteResons();
        Account.get().initLikeReasons();

        // These get calls are made only to create each helper with the application context; their
        // return values are discarded.
        RecordGoodsHelper.get(activity.getApplicationContext());
        TagHelper.get(activity.getApplicationContext());

        TagHelper.get(activity.getApplicationContext()).updateIndexTags(activity.getApplicationContext());

        ChannelsHelper.get(activity.getApplicationContext());
        QLog.LOGD("设备id:" + Utils.getDeviceUniqueID());

        // The channel from ChannelUtil is given to AnalyticsConfig, so analytics data carries this
        // install's channel.
        final String channel = ChannelUtil.getChannel(activity.getApplicationContext());
        AnalyticsConfig.setChannel(channel);
    }
}
