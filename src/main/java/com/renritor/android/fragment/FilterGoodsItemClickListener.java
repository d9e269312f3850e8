/*
 * Opens a goods item from the filter list. The click position is shifted by the header count to
 * index mGoods. For tag 113 while the "is_open_clock" setting is off, an analytics event is logged
 * and a ClockDiag for the item is shown and kept on the fragment; otherwise the static itemClickTo
 * opens the item with the fragment's page, tag and filter name.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.ClockDiag;
import com.umeng.analytics.MobclickAgent;

/**
 * 列表点击
 */
class FilterGoodsItemClickListener implements OnItemClickListener {
    final BaseFilterGoodsListFragment goodsFragment;
    FilterGoodsItemClickListener(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Example: with one header view, position 3 maps to mGoods index 2, and clicks on a header
        // give a negative index and return.
        int relPosition = position - goodsFragment.mList.getRefreshableView().getHeaderViewsCount();
        if (relPosition < 0) return;
        if (goodsFragment.mGoods.size() <= 0) return;
        // Each click stores a new random value in the range 0 to 65534 in the static listMode.
        BaseFilterGoodsListFragment.listMode = BaseFilterGoodsListFragment.random.nextInt(65535);
		if (goodsFragment.tagId == 113 && !SettingsManager.getBoolean(goodsFragment.mActivity, "is_open_clock")) {
			MobclickAgent.onEvent(goodsFragment.mActivity,"ClickLockGoods");
	        // The dialog is kept on the fragment so FilterGoodsReceiver can dismiss it when the
	        // unlock broadcast arrives.
	        goodsFragment.clockDiag = new ClockDiag(goodsFragment.getActivity(), goodsFragment.mGoods.get(relPosition),"filter");
	        goodsFragment.clockDiag.setCanceledOnTouchOutside(true);
	        goodsFragment.clockDiag.show();
		} else {
			BaseFilterGoodsListFragment.itemClickTo(goodsFragment.mGoods, relPosition, goodsFragment.getActivity(), goodsFragment.requestQueue12, goodsFragment.tagName, goodsFragment.currentPage, goodsFragment.tagId, goodsFragment.goodsLoader.getFilterName());
		}
    }
  
}
