/*
 * Tracks list scrolling for the record goods fragment: each scroll stores the first visible index
 * in fragment.loadCount, which RecordGoodsTouchListener checks, and when scrolling stops near the
 * top the host activity's tab bar appears again.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.QLog;

class RecordGoodsScrollListener implements AbsListView.OnScrollListener {

    final RecordGoodsListFragment fragment;
    final ListView listView;

    RecordGoodsScrollListener(RecordGoodsListFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                QLog.LOGD("滑动停止");
                // Positions 0 and 1 both count as the top; the cast requires the host activity to
                // be a NewMainActivity.
                if (listView.getFirstVisiblePosition() <= 1) {
                    ((NewMainActivity) fragment.activity).appearTab();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                QLog.LOGD("滑动中");
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                QLog.LOGD("滑动开始");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int index, int offset, int totalCount) {
        fragment.loadCount = index;
    }
}
