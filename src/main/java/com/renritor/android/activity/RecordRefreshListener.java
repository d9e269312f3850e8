/*
 * Connects the pull-to-refresh list of IntegralConvertRecordActivity to the activity: pulling down
 * calls its refresh and pulling up calls its loadMore, with no other logic.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements
        PullToRefreshBase.OnRefreshListener2 {
    final IntegralConvertRecordActivity activity;

    RecordRefreshListener(
            IntegralConvertRecordActivity integralConvertRecordActivity) {
        activity = integralConvertRecordActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.loadMore();
    }
}
