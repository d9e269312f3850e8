/*
 * Submit button handler for GroupBuyEditReportActivity. It ignores rapid repeat clicks and joins
 * the image ids into one string. It sends the report only when the text layout check passes and
 * the intro text is not blank; otherwise it shows a toast.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.Toast;

import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import java.util.Iterator;

class EditReportSubmitListener implements View.OnClickListener {

    final GroupBuyEditReportActivity activity;

    EditReportSubmitListener(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick()) {
            String joinedIds = "";
            for (Iterator<?> iterator = activity.imageIds.iterator(); iterator
                    .hasNext();) {
                String imageId = (String) iterator.next();
                // An empty or null id still adds a separator, so every slot keeps its position;
                // ids [a, null, c] give a||c|.
                if (imageId == null || imageId.equals("")) {
                    joinedIds = (new StringBuilder()).append(joinedIds).append("|").toString();
                } else {
                    joinedIds = (new StringBuilder()).append(joinedIds).append(imageId).append("|")
                            .toString();
                }
            }

            // Drops the trailing separator, turning a||c| into a||c.
            String pictureData = joinedIds.substring(0, joinedIds.length() - 1);
            QLog.LOGD((new StringBuilder()).append("picture_data:").append(pictureData)
                    .toString());
            // Both the text layout's isNUll check and a non-blank trimmed intro are required; the
            // score is sent as its decimal string.
            if (activity.textLayout.isNUll()
                    && !activity.introEdit.getText().toString().trim().equals("")) {
                activity.submitReport(
                        activity.flag,
                        activity.goodsId,
                        activity.step,
                        (new StringBuilder()).append(activity.score).toString(),
                        activity.introEdit.getText().toString(),
                        activity.textLayout.getDesc(), pictureData,
                        activity.imageLayout.getDesc());
            } else {
                // The toast tells the user that some report fields are still empty.
                Toast.makeText(
                        activity,
                        "还有部分报告信息没有填写，信息全部填写后才可以提交哦～",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
