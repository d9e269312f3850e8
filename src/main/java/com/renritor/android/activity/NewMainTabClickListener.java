/*
 * Forwards tab clicks from TabView to NewMainActivity.selectTabForView, which receives the clicked
 * view itself.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.ui.TabView;

class NewMainTabClickListener implements TabView.OnTabClickListener {
    final NewMainActivity activity;

    NewMainTabClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(View v) {
        activity.selectTabForView(v);
    }
}
