/*
 * Click handler that hides OrignalWebActivity.contentLayout, the same view the web client hides
 * for pages outside clickHosts.
 */
package com.renritor.android.activity;

import android.view.View;

class OrignalWebHideBarListener implements View.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebHideBarListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentLayout.setVisibility(View.GONE);
    }
}
