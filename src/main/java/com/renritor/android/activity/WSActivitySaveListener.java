/*
 * Handles the reply to saving an edited WSActivity. It posts code 5 to the handler and sends a
 * local red_paper_detail_change_succeed broadcast. When RedPaperHelper holds a config and the
 * reply parses into a WSActivity, it opens RedPaperDetailActivity; otherwise it asks
 * RedPaperHelper to update its config and shows a network error toast.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class WSActivitySaveListener implements OnResponseListener {

    final WSActivityEditActivity activity;

    WSActivitySaveListener(WSActivityEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        handleSaveResponse((JSONObject) data);
    }

    /** 处理修改/创建返回结果 */
    public void handleSaveResponse(JSONObject jData) {
        WSActivity ws;
        activity.handler.sendEmptyMessage(5);

        Intent intent = new Intent("red_paper_detail_change_succeed");
        // The broadcast goes out before the reply is parsed, so receivers hear of a change even
        // when parsing yields null.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        ws = WSActivity.fromJSONObject(jData);
        if (RedPaperHelper.get(activity.getApplicationContext()).getRedPaperConfig() != null && ws != null) {
            Qoast.showToast("修改成功", Toast.LENGTH_SHORT);
            RedPaperDetailActivity.startActivity(activity, ws, RedPaperHelper.get(activity.getApplicationContext()).getRedPaperConfig());
        } else {
            RedPaperHelper.get(activity.getApplicationContext()).updateConfig();
            activity.nextButton.setEnabled(true);
            Qoast.showToast("网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }

        // The edit screen finishes on both branches.
        activity.finish();
    }

    @Override
    public void onError(QError error) {
        activity.handler.sendEmptyMessage(5);
        // On error the screen stays open with nextButton enabled again, so the save can be
        // retried.
        activity.nextButton.setEnabled(true);
        Qoast.showToast("创建失败", Toast.LENGTH_SHORT);
    }

}
