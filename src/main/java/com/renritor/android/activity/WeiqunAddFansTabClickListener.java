/*
 * Switches WeiqunAddFansActivity between its tabs by changing the title text and what the web view
 * shows.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.renritor.android.ui.WeiqunAddFansView;

class WeiqunAddFansTabClickListener implements WeiqunAddFansView.OnTabClickListener {
    final WeiqunAddFansActivity activity;

    WeiqunAddFansTabClickListener(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTab0Click(View v) {
        // Tab 0 restores the title from menuData and leaves page loading to loadTzljPage.
        activity.titleText.setText(activity.menuData.title);
        activity.loadTzljPage();
    }

    @Override
    public void onTab1Click(View v) {
    }

    @Override
    public void onTab2Click(View v) {
        // Tab 2 sets a fixed title and loads menuData.ksjr_url directly into the refreshable
        // WebView, without going through an activity method.
        activity.titleText.setText("快速加群");
        activity.webView.getRefreshableView().loadUrl(activity.menuData.ksjr_url);
    }
}
