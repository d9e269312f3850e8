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
    public void onSucceed(Object obj) {
        handlePlanResult((JSONObject) obj);
    }

    @Override
    public void onError(QError qerror) {
    }

    public void handlePlanResult(JSONObject jsonobject) {
        QLog.LOGD((new StringBuilder()).append("json:").append(jsonobject.toString()).toString());
        if (jsonobject.optInt("errno") == 0) {
            activity.goodsInfo = JSON.parseObject(jsonobject.optString("data"), ShareGoodsInfoData_v2.class);
            JSONObject jsonobject1 = jsonobject.optJSONObject("jietu_etc");
            if (jsonobject1 != null) {
                activity.previewList.clear();
                activity.previewList.add(jsonobject1.optString("etc1"));
                activity.previewList.add(jsonobject1.optString("etc2"));
                activity.previewList.add(jsonobject1.optString("etc3"));
            }
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
