package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class EditReportHandler extends Handler {

    final GroupBuyEditReportActivity activity;

    EditReportHandler(GroupBuyEditReportActivity groupbuyeditreportactivity) {
        activity = groupbuyeditreportactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            activity.reportIndex = message.arg1;
            activity.pickImages();
            break;

        case 1:
            String s = message.obj.toString();
            ArrayList<String> arraylist = new ArrayList<String>();
            arraylist.add(s);
            activity.uploadPhoto(arraylist);
            break;
        case 2:
            activity.showSubmitSuccess();
            activity.hideProgress();
        default:
            break;
        }
    }
}
