/*
 * Runs UI steps for WSActivityEditActivity, choosing the step by the integer msg.what. Most cases
 * first cancel progressDialog when it exists and is showing. Then they finish the screen (0), set
 * startTime to betweenStart and display it (1), open PublishWeixinActivity with the loaded data
 * (3), refresh the views (4), or do nothing more (5). Case 6 replaces progressDialog with a new
 * dialog that cannot be cancelled and shows it. Unknown codes do nothing.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class WSActivityEditHandler extends Handler {

    final WSActivityEditActivity activity;

    WSActivityEditHandler(WSActivityEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                //结束
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                }
                activity.finish();
                break;
            case 1:// 显示开始日期选择
                // The start-date picker opens only when a showing dialog was just cancelled, but
                // startTime is reset either way.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();

                    activity.showStartDatePicker();
                }
                activity.startTime = activity.betweenStart;
                activity.showStartTime(activity.betweenStart);
                break;
            case 2:
                activity.progressDialog.cancel();
                break;
            case 3:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                PublishWeixinActivity.startActivity(activity, activity.data, "");
                break;
            case 4:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.refreshViews();
                break;
            case 5:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                break;
            case 6:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                // The new dialog ignores back presses and outside touches, so it stays up until a
                // later code cancels it.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.show();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
