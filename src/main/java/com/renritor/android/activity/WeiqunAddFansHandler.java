/*
 * Handles UI messages for WeiqunAddFansActivity. Code 0 hides webContainer if it is present, then
 * sets the page's scrollTop to 1 and then back to 0 through two javascript: URLs. Code 2 opens
 * WeixinDetailActivity for the WeixinData carried in msg.obj.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.renritor.android.data.WeixinData;

class WeiqunAddFansHandler extends Handler {

    final WeiqunAddFansActivity activity;

    WeiqunAddFansHandler(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.webContainer != null) {
                    activity.webContainer.setVisibility(View.GONE);
                }
                activity.webView.getRefreshableView()
                        .loadUrl("javascript:document.body.scrollTop = 1");
                activity.webView.getRefreshableView()
                        .loadUrl("javascript:document.body.scrollTop = 0");

                break;
            case 2:
                // msg.obj must be a WeixinData, or this cast throws ClassCastException.
                WeixinData newData = (WeixinData) msg.obj;

                WeixinDetailActivity.startActivity(activity, newData, "微群详情页");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
