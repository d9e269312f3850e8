/*
 * Click handler that opens PreviewTryReportActivity for secondReport's report_id, turned into a
 * string by concatenating it with an empty string. It relies on secondReport having been set by
 * the load listener.
 */
package com.renritor.android.activity;

import android.view.View;

class GroupBuyDetailReportClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailReportClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        PreviewTryReportActivity.startActivity(activity, "" + activity.secondReport.report_id);
    }
}
