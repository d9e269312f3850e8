package com.renritor.android.activity;

import android.view.View;
import android.widget.Toast;

import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import java.util.Iterator;

class EditReportSubmitListener implements View.OnClickListener {

    final GroupBuyEditReportActivity activity;

    EditReportSubmitListener(GroupBuyEditReportActivity groupbuyeditreportactivity) {
        activity = groupbuyeditreportactivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick()) {
            String s = "";
            for (Iterator<?> iterator = activity.imageIds.iterator(); iterator
                    .hasNext();) {
                String s1 = (String) iterator.next();
                if (s1 == null || s1.equals("")) {
                    s = (new StringBuilder()).append(s).append("|").toString();
                } else {
                    s = (new StringBuilder()).append(s).append(s1).append("|")
                            .toString();
                }
            }

            String s2 = s.substring(0, s.length() - 1);
            QLog.LOGD((new StringBuilder()).append("picture_data:").append(s2)
                    .toString());
            if (activity.textLayout.isNUll()
                    && !activity.introEdit.getText().toString().trim().equals("")) {
                activity.submitReport(
                        activity.flag,
                        activity.goodsId,
                        activity.step,
                        (new StringBuilder()).append(activity.score).toString(),
                        activity.introEdit.getText().toString(),
                        activity.textLayout.getDesc(), s2,
                        activity.imageLayout.getDesc());
            } else {
                Toast.makeText(
                        activity,
                        "还有部分报告信息没有填写，信息全部填写后才可以提交哦～",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
