/*
 * Loads the plan reply for GroupBuyPlanActivity. On errno 0 it parses data into
 * ShareGoodsInfoData_v2 with fastjson and replaces the preview list from jietu_etc when that key
 * is present. It then posts message 0 so that PlanHandler rebuilds the view.
 */
package com.renritor.android.activity;

import com.alibaba.fastjson.JSON;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.data.ShareGoodsInfoData_v2;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class PlanResponseListener implements OnResponseListener {

    final GroupBuyPlanActivity activity;

    PlanResponseListener(GroupBuyPlanActivity planActivity) {
        activity = planActivity;
    }

    @Override
    public void onSucceed(Object response) {
        handlePlanResult((JSONObject) response);
    }

    @Override
    public void onError(QError qerror) {
    }

    public void handlePlanResult(JSONObject jsonobject) {
        QLog.LOGD((new StringBuilder()).append("json:").append(jsonobject.toString()).toString());
        if (jsonobject.optInt("errno") == 0) {
            activity.goodsInfo = JSON.parseObject(jsonobject.optString("data"), ShareGoodsInfoData_v2.class);
            JSONObject previews = jsonobject.optJSONObject("jietu_etc");
            // Without jietu_etc the old previews stay. With it, exactly three entries are stored,
            // and a missing key gives an empty string.
            if (previews != null) {
                activity.previewList.clear();
                activity.previewList.add(previews.optString("etc1"));
                activity.previewList.add(previews.optString("etc2"));
                activity.previewList.add(previews.optString("etc3"));
            }
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
