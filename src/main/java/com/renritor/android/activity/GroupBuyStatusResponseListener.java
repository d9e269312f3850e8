/*
 * Callback for a group-buy status request. It maps the goods' status_step to a handler code,
 * choosing between two codes at step 2 by the yjtUsed flag fixed at construction. Errors and a
 * nonzero errno post nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class GroupBuyStatusResponseListener implements OnResponseListener {
    final GroupBuyActivityDetailActivity activity;
    final boolean yjtUsed;

    GroupBuyStatusResponseListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity, boolean isYjtUsed) {
        activity = groupBuyActivityDetailActivity;
        yjtUsed = isYjtUsed;
    }

    public void handleStatusResponse(JSONObject response) {
        // The mapping is: step 1 to code 1, step 2 to 5 if yjtUsed else 6, step 3 to 8, step 4 to
        // 7; other steps post nothing. The step is read from the goodsDetail already on the
        // activity, not from this reply. Example: step 2 with yjtUsed false posts 6, which opens
        // the page with only the first flag true.
        if (response.optInt("errno") == 0)
            switch (activity.goodsDetail.status_step) {
                default:
                    break;

                case 1: // '\001'
                    activity.handler.sendEmptyMessage(1);
                    break;

                case 2: // '\002'
                    if (yjtUsed)
                        activity.handler.sendEmptyMessage(5);
                    else
                        activity.handler.sendEmptyMessage(6);
                    break;

                case 3: // '\003'
                    activity.handler.sendEmptyMessage(8);
                    break;

                case 4: // '\004'
                    activity.handler.sendEmptyMessage(7);
                    break;
            }
    }

    @Override
    public void onError(QError error) {
    }

    @Override
    public void onSucceed(Object data) {
        handleStatusResponse((JSONObject) data);
    }
}
