package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.ui.EventAddFansView;

/**
 * Switches the web page and title when a tab of the add-fans view is clicked.
 */
class EventAddFansTabListener implements EventAddFansView.OnTabClickListener {
    final EventAddFansActivity activity;

    EventAddFansTabListener(EventAddFansActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs 0 and 2 load their URL from menuData; loadUrl returns at once, so the title changes
     * before the page finishes loading.
     */
    @Override
    public void onTab0Click(View view) {
        activity.webView.loadUrl(activity.menuData.jfyl_url);
        activity.titleView6.setText("加粉原理");
    }

    @Override
    public void onTab1Click(View view) {

    }

    @Override
    public void onTab2Click(View view) {
        activity.webView.loadUrl(activity.menuData.sybz_url);
        activity.titleView6.setText("使用步骤");
    }

}
