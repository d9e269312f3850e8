/*
 * Handles taps on a grid cell of BaseFilterGoodsListFragment, either showing a ClockDiag for the
 * goods or opening it through itemClickTo with the loader's filter name; only position is used,
 * columnIndex is ignored.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter.OnGridItemClickListener;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.ClockDiag;
import com.umeng.analytics.MobclickAgent;

/**
 * 为GridView设置的ItemClickListener
 */
class FilterGridItemClickListener implements OnGridItemClickListener {

	final BaseFilterGoodsListFragment outer;

	FilterGridItemClickListener(BaseFilterGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onItemClick(int columnIndex, int position) {
		if (position < 0 || outer.mGoods.size() <= 0)
			return;
		// listMode gets a fresh random value from 0 to 65534 on every valid tap.
		BaseFilterGoodsListFragment.listMode = BaseFilterGoodsListFragment.random.nextInt(65535);
		// For tag id 113 while setting "is_open_clock" is false, a "ClickLockGoods" event is
		// logged and the dialog is shown instead of opening the goods; tapping outside closes it.
		if (outer.tagId==113 && !SettingsManager.getBoolean(outer.mActivity, "is_open_clock")) {
			MobclickAgent.onEvent(outer.mActivity, "ClickLockGoods");
			outer.clockDiag = new ClockDiag(outer.getActivity(),outer.mGoods.get(position),"filter");
			outer.clockDiag.setCanceledOnTouchOutside(true);
			outer.clockDiag.show();
		}else
			BaseFilterGoodsListFragment.itemClickTo(outer.mGoods, position, outer.getActivity(), outer.requestQueue12, outer.tagName,
					outer.currentPage, outer.tagId, outer.goodsLoader.getFilterName());
	}

}
