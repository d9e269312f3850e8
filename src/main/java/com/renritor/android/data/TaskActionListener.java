/*
 * Handles the reply to a task action. With errno 0, task type "1" refreshes the task list as a
 * sign action, marks the user signed in and sets the shared Message's what to 12288. Other task
 * types refresh the list and show a reward toast built from the reply's data. errno 1605 with task
 * type "2" shows a plain share-success toast. A failed request sets what to 12289 or 12290.
 */
package com.renritor.android.data;

import android.os.Message;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class TaskActionListener implements OnResponseListener {
    TaskActionListener(ScoreHelper helper, String taskType, Message message) {
        this.helper = helper;
        this.taskType = taskType;
        this.message = message;
}

    public void onSucceed(Object response) {
        handleTaskResponse((JSONObject) response);
    }

    public void handleTaskResponse(JSONObject response) {
        // Both checks must hold to return early, which happens when the data field is missing from
        // the reply.
        if (response.isNull("data") && response.optString("data").equals("")) {
            return;
        }
        try {
            if (response.optInt("errno") == 0) {
                // Task type "1" passes true to updateUserTaskList, and every other type passes
                // false.
                if (taskType.equals("1")) {
                    helper.updateUserTaskList(true);
                    // Only message.what is changed; nothing in this class sends the Message.
                    message.what = 12288;
                    SettingsManager.setWhetherSign(QApplication.getApp(), true);
                } else {
                    helper.updateUserTaskList(false);
                    // getJSONObject throws if data is not an object. The catch then prints the
                    // trace and no toast appears, though the task list refresh has already been
                    // requested.
                    JSONObject data = response.getJSONObject("data");
                    String taskTitle = data.optString("task_title");
                    String taskScore = data.optString("task_score");
                    String totalScore = data.optString("total_score");
                    helper.showToast(taskTitle, taskScore, totalScore, 0,
                            1);
                }

            } else if (response.optInt("errno") == 1605 && taskType.equals("2")) {
                Toast.makeText(QApplication.getApp(), "分享成功", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onError(QError error) {
        // Error code 2 sets what to 12289 and shows a network toast. Any other code sets 12290
        // silently.
        if (error.getErrorCode() == 2) {
            message.what = 12289;
            Toast.makeText(QApplication.getApp(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            message.what = 12290;
        }
    }

    final ScoreHelper helper;
    final String taskType;
    final Message message;
}
