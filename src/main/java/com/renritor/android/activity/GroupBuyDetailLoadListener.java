/*
 * Callback for the goods-info request on the group-buy detail screen. A reply with errno 0 fills
 * goodsDetail, firstReport and secondReport on the activity from the data object, then posts codes
 * 0 and 3 to the handler. Any other errno, or a network error, shows a toast and posts 11, which
 * brings up the retry view.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.TryReportData;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

/**
 * 加载商品信息
 *
 */
class GroupBuyDetailLoadListener implements OnResponseListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailLoadListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    public void handleDetailResponse(JSONObject response) {
        if (response.optInt("errno") == 0) {
            // All three fields are set before any message is posted, so the handler's refresh sees
            // the new data.
            activity.goodsDetail = GroupBuyGoods_v2.fromJson(response.optJSONObject("data"));
            // The two reports are parsed from the show_order_info and report_info sub-objects of
            // data.
            activity.firstReport = TryReportData.fromJson(response.optJSONObject("data").optJSONObject("show_order_info"));
            activity.secondReport = TryReportData.fromJson(response.optJSONObject("data").optJSONObject("report_info"));
            activity.handler.sendEmptyMessage(0);
            activity.handler.sendEmptyMessage(3);
            return;
        } else {
            Qoast.showToast("\u83B7\u53D6\u6570\u636E\u5F02\u5E38");
            activity.handler.sendEmptyMessage(11);
            return;
        }
    }

    @Override
    public void onError(QError error) {
        Qoast.showToast(R.string.network_error);
        activity.handler.sendEmptyMessage(11);
    }

    @Override
    public void onSucceed(Object data) {
        handleDetailResponse((JSONObject) data);
    }
}
