package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements
        PullToRefreshBase.OnRefreshListener2 {
    final IntegralConvertRecordActivity activity;

    RecordRefreshListener(
            IntegralConvertRecordActivity integralconvertrecordactivity) {
        activity = integralconvertrecordactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.loadMore();
    }
}
