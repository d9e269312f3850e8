/*
 * Click handler that opens activity.targetUrl with an ACTION_VIEW intent, letting the system pick
 * an app such as a browser to show it.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OrignalWebOpenBrowserListener implements View.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebOpenBrowserListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(activity.targetUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
