/*
 * Message dispatcher for GroupBuyEditReportActivity: what 0 records the report slot from arg1 and
 * opens the image picker, what 1 uploads the single path carried in obj, and what 2 shows submit
 * success and hides progress.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class EditReportHandler extends Handler {

    final GroupBuyEditReportActivity activity;

    EditReportHandler(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // UploadImageListener later writes the uploaded image id and URL into this index.
            activity.reportIndex = message.arg1;
            activity.pickImages();
            break;

        case 1:
            String path = message.obj.toString();
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(path);
            activity.uploadPhoto(paths);
            break;
        case 2:
            activity.showSubmitSuccess();
            activity.hideProgress();
        default:
            break;
        }
    }
}
