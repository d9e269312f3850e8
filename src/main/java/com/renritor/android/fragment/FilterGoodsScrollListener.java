/*
 * Sets the fragment's paused flag from the scroll state and requests the next page of goods as the
 * list nears its end. Paging depends on firstLoad, which FilterGoodsDataLoader sets when a page
 * brings data and clears when a page is empty or the list reaches selectedMode items.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.renritor.android.app.QLog;

/**
 * 滚动监听器
 */
class FilterGoodsScrollListener implements OnScrollListener {
    final BaseFilterGoodsListFragment goodsFragment;


    FilterGoodsScrollListener(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            goodsFragment.paused = false;
            QLog.LOGD("SCROLL_STATE_IDLE");
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            goodsFragment.paused = true;
            QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
            goodsFragment.paused = true;
            QLog.LOGD("SCROLL_STATE_FLING");
            break;
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(goodsFragment.mGoods.size()>=1){
            // Example: with 40 rows, first visible 30 and 6 visible gives 36 >= 36. This holds on
            // every scroll callback in that range, so firstLoad and the refresh check decide
            // whether loadMoreGoods runs.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 4) {
                System.out.println("滚动了");
                if (goodsFragment.firstLoad && !goodsFragment.getDesplayList().isRefreshing()) {
                    goodsFragment.loadMoreGoods();
                }
            }
        }
     }
}
