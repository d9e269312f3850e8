/*
 * Handles row taps on the fragment's bigerList: after removing header rows it either shows the
 * ClockDiag for tag 113 when "is_open_clock" is off, or opens the goods through itemClickTo with
 * the filter name, like FilterGridItemClickListener.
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
 * 为List设置的ItemClickListener
 */
class FilterListItemClickListener implements OnItemClickListener {
	final BaseFilterGoodsListFragment outer;

	FilterListItemClickListener(BaseFilterGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With two headers, list position 2 maps to goods index 0, while positions 0 and 1 turn
		// negative and return.
		position = position - outer.bigerList.getRefreshableView().getHeaderViewsCount();
		if (position < 0 || outer.mGoods.size() <= 0)
			return;
		// A new random listMode from 0 to 65534 is drawn on every valid tap, before either branch
		// runs.
		BaseFilterGoodsListFragment.listMode = BaseFilterGoodsListFragment.random.nextInt(65535);
		//这里加解锁的判断。
		if (outer.tagId==113 && !SettingsManager.getBoolean(outer.mActivity, "is_open_clock")) {
			// The event is logged before the dialog is built, and the dialog is kept in the
			// fragment's clockDiag field.
			MobclickAgent.onEvent(outer.mActivity, "ClickLockGoods");
			outer.clockDiag = new ClockDiag(outer.getActivity(),outer.mGoods.get(position),"filter");
			outer.clockDiag.setCanceledOnTouchOutside(true);
			outer.clockDiag.show();
		}else
			BaseFilterGoodsListFragment.itemClickTo(outer.mGoods, position, outer.getActivity(), outer.requestQueue12, outer.tagName,
					outer.currentPage, outer.tagId, outer.goodsLoader.getFilterName());
	}
}
