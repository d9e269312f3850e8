/*
 * Applies the outcome of WsMainActivity's info request to its layout. Message 0 means info was
 * loaded into weixinData and shows the info panel; message 1 means there is no info and shows the
 * bottom panel. Both cases first close progressDialog when one exists, and other codes only reach
 * the base Handler.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renritor.android.data.Account;

class WsMainHandler extends Handler {
    final WsMainActivity activity;

    WsMainHandler(WsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The info views are refreshed from weixinData before the info panel is shown and
                // the bottom panel hidden.
                activity.updateInfoViews();
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.GONE);
                // A certified account sees the review status instead of the identity section:
                // wx_status 0, 1 and 2 show pending, approved and rejected with ws_status_word as
                // the reason, and any other status leaves faqText unchanged.
                if (Account.get().is_WeishangRenzheng()) {
                    activity.identityLayout.setVisibility(View.GONE);
                    activity.faqLayout.setVisibility(View.VISIBLE);
                    if (activity.weixinData.wx_status == 0) {
                        activity.faqText.setText("等待客服人员审核，预计1个工作日内审核完成");
                    } else if (activity.weixinData.wx_status == 1) {
                        activity.faqText.setText("审核已通过");
                    } else if (activity.weixinData.wx_status == 2) {
                        activity.faqText.setText("审核未通过:" + activity.weixinData.ws_status_word);
                    }
                } else {
                    // An uncertified account gets the identity section and no status text.
                    activity.identityLayout.setVisibility(View.VISIBLE);
                    activity.faqLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.infoLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                break;
        }
        super.handleMessage(msg);
    }
}
