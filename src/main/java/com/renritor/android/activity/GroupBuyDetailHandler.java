/*
 * Message handler that turns the group-buy detail screen's numbered codes into UI work. The load
 * and status listeners and some click listeners post codes to it. In response it updates views,
 * the shared goodsDetail and Account, or opens web, report and retry screens. It is built with the
 * no-argument Handler constructor, so messages run on the Looper of the thread that created it.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;

class GroupBuyDetailHandler extends Handler {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailHandler(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Unknown codes, and code 4 when goodsDetail is null, leave the switch with no effect.
            default:
                break;

            // Posted by the load listener after a successful fetch, just before code 3, so content
            // is refreshed before loading is cleared.
            case 0: // '\0'
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshView();
                return;

            // Posted for status step 1. It reloads goods info, shows the apply-success dialog and
            // makes secondActionButton unclickable.
            case 1: // '\001'
                activity.hideLoading();
                activity.loadGoodsInfo();
                activity.showApplySuccessDialog();
                activity.secondActionButton.setClickable(false);
                return;

            case 2: // '\002'
                activity.showLoading();
                return;

            // Code 3 sets emptyView INVISIBLE, which keeps its layout space, while code 0 sets
            // GONE. Because the load listener sends 0 then 3, the view ends up INVISIBLE.
            case 3: // '\003'
                activity.emptyView.setLoading(false);
                activity.emptyView.setVisibility(View.INVISIBLE);
                activity.hideLoading();
                return;

            // Posted by the send and resend click listeners; it opens the goods page with both
            // flags false.
            case 4: // '\004'
                if (activity.goodsDetail != null) {
                    SimpleOrignalWebActivity.startActivity((Activity) activity.context,
                            activity.goodsDetail.goods_url, false, false, activity.goodsDetail);
                    return;
                }
                break;

            // Posted for status step 2 when yjtUsed is true. It zeroes the account's yjt count,
            // sets is_yjt_used_for_me to 1, refreshes, cancels membership, then opens the page
            // with both flags true.
            case 5: // '\005'
                activity.hideLoading();
                Account.get().setYjt_count(0);
                activity.goodsDetail.is_yjt_used_for_me = 1;
                activity.refreshView();
                activity.cancelYjtMembership();
                SimpleOrignalWebActivity.startActivity((Activity) activity.context,
                        activity.goodsDetail.goods_url, true, true, activity.goodsDetail);
                return;

            // Posted for step 2 without yjt. Code 7, posted for step 4, does the same work: it
            // opens the page with only the first flag true.
            case 6: // '\006'
                activity.hideLoading();
                SimpleOrignalWebActivity.startActivity((Activity) activity.context,
                        activity.goodsDetail.goods_url, true, false, activity.goodsDetail);
                return;

            // Posted for status step 3. Example: order_count 9 becomes 10 and is_for_me becomes 1,
            // then a local change_want broadcast carries goodsId to registered receivers.
            case 8: // '\b'
                activity.hideLoading();
                activity.goodsDetail.order_count++;
                activity.goodsDetail.is_for_me = 1;
                activity.refreshView();
                activity.showAddedSuccessDialog();
                Intent intent = new Intent();
                intent.putExtra("goodsId", activity.goodsDetail.goods_id);
                intent.setAction("change_want");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                return;

            case 7: // '\007'
                activity.hideLoading();
                SimpleOrignalWebActivity.startActivity((Activity) activity.context,
                        activity.goodsDetail.goods_url, true, false, activity.goodsDetail);
                return;

            // Status step and goods id become strings by appending to an empty string; for
            // example, step 2 becomes "2".
            case 9: // '\t'
                GroupBuyEditReportActivity.startActivity(activity, "2",
                        activity.reportDetail, (new StringBuilder()).append("").append(activity.goodsDetail.status_step).toString(),
                        (new StringBuilder()).append("").append(activity.goodsDetail.goods_id).toString());
                return;

            // Scrolls the content to scrollOffset truncated to int, logging the same offset first.
            case 10: // '\n'
                QLog.LOGD((new StringBuilder()).append("test tj_text.getY():").append(activity.scrollOffset).toString());
                activity.contentScrollView.smoothScrollTo(0, (int) activity.scrollOffset);
                return;

            // Load failure: this shows the empty view with a retry action, whose listener holds
            // this handler to reach the activity.
            case 11: // '\013'
                activity.hideLoading();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setEmptyAction(com.renritor.android.R.string.setting_action_retry,
                        new GroupBuyDetailRetryClickListener(this));
                return;

            // Refreshes, then re-posts code 12 after 60000 ms. Once started, the refresh repeats
            // every minute for as long as code 12 messages stay queued.
            case 12: // '\f'
                activity.refreshView();
                activity.handler.sendEmptyMessageDelayed(12, 60000L);
                break;
        }
    }
}
