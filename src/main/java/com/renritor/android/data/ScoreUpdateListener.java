/*
 * Parses a score and task-list reply. The total score goes to preferences, the Account and
 * settings. Each task is stored in the renritor_score preferences under indexed keys, and the
 * sign-in flag comes from the task whose task_id is "1". A change_score broadcast follows each
 * successful parse. For a sign action, the helper's signSucceedIntent is filled from the first
 * stored task and broadcast as sign_succeed. JSON structure errors are printed and stop parsing.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScoreUpdateListener implements OnResponseListener {
    ScoreUpdateListener(ScoreHelper helper, boolean isSignAction) {
        this.helper = helper;
        this.isSignAction = isSignAction;
}

    public void onSucceed(Object response) {
        parseScoreData((JSONObject) response);
    }

    // 更新积分列表
    public void parseScoreData(JSONObject response) {
        // All values go to the private renritor_score preferences file. The same instance is read
        // back at the end for the sign extras.
        SharedPreferences sharedPreferences = QApplication.getApp().getSharedPreferences("renritor_score",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        try {
            // getJSONObject throws JSONException when data is missing or not an object. The catch
            // is then reached before anything is written.
            JSONObject data = response.getJSONObject("data");
            if (data != null) {
                e.putString("now_day_score", data.optString("now_day_score"));
                // helper.taskId holds the total score here. It is written to preferences, the
                // Account and the USER_SCORE_STRING setting, and later to the sign intent.
                helper.taskId = data.optString("total_score");
                e.putString("total_score", helper.taskId);
                Account.get().setScore(helper.taskId);
                SettingsManager.setStringValue(QApplication.getApp(), "USER_SCORE_STRING", helper.taskId);
                // getJSONArray throws when task_list is absent. The staged preference edits are
                // then lost because commit is never reached, but the Account and setting updates
                // above have already happened.
                JSONArray dataArray = data.getJSONArray("task_list");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJSON = dataArray.getJSONObject(i);
                    // Each task overwrites the same helper fields, so after the loop they hold the
                    // last task's values. taskName gets task_title, taskDesc gets score (default
                    // "0"), taskStatus gets finish_num, taskReward gets total_num, taskUrl gets
                    // task_id and taskIcon gets continue_num.
                    helper.taskName = dataJSON.optString("task_title");
                    helper.taskDesc = dataJSON.optString("score", "0");
                    helper.taskStatus = dataJSON.optString("finish_num");
                    helper.taskReward = dataJSON.optString("total_num");
                    helper.taskUrl = dataJSON.optString("task_id");
                    helper.taskIcon = dataJSON.optString("continue_num");
                    // 用户是否签到
                    if (helper.taskUrl.equals("1")) {
                        if (helper.taskStatus.equals("1")) {
                            SettingsManager.setWhetherSign(QApplication.getApp(), true);
                        } else {
                            SettingsManager.setWhetherSign(QApplication.getApp(), false);
                        }
                    }
                    // 保存任务列表
                    e.putString("task_title" + i, helper.taskName);
                    e.putString("score" + i, helper.taskDesc);
                    e.putString("finish_num" + i, helper.taskStatus);
                    e.putString("total_num" + i, helper.taskReward);
                    e.putString("task_id" + i, helper.taskUrl);
                    e.putString("continue_num" + i, helper.taskIcon);
                }
                // commit writes synchronously, so the reads from sharedPreferences below see the
                // values just stored.
                e.commit();
                // 更新用户总积分
                Intent changeScoreBroadcast = new Intent("change_score");
                LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(changeScoreBroadcast);
                // 签到成功广播
                if (isSignAction) {
                    helper.signSucceedIntent.putExtra("total_score", helper.taskId); // 签到成功后总积分
                    helper.signSucceedIntent.putExtra("score", sharedPreferences.getString("score0", "0")); // 签到成功后奖励获得的积分
                    helper.signSucceedIntent.putExtra("finish_num", sharedPreferences.getString("finish_num0", "0"));
                    helper.signSucceedIntent.putExtra("total_num", sharedPreferences.getString("total_num0", "0"));
                    helper.signSucceedIntent.putExtra("continue_num", sharedPreferences.getString("continue_num0", "0"));
                    // signSucceedIntent is a shared helper field, so each sign broadcast
                    // overwrites the same extras and action on one Intent.
                    helper.signSucceedIntent.setAction("sign_succeed");
                    LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(helper.signSucceedIntent);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    public void onError(QError error) {
        // Only error code 2 shows a network toast. Other errors are ignored, and stored data stays
        // as it was.
        if (error.getErrorCode() == 2) {
            Toast.makeText(QApplication.getApp(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    final ScoreHelper helper;
    final boolean isSignAction;
}
