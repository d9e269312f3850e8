/*
 * Handles messages for BaseFilterGoodsListFragment. A message whose what is 0 ends the empty
 * view's loading state and calls onFinishLoadData; every message is then passed to the base
 * Handler.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 处理器
 */
class FilterGoodsHandler extends Handler {
    final BaseFilterGoodsListFragment goodsFragment;
    FilterGoodsHandler(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                goodsFragment.mEmptyView.setLoading(false);
                goodsFragment.onFinishLoadData();
                break;
        }
        super.handleMessage(msg);
    }
    
}
