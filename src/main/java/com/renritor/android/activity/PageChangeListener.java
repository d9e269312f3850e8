/*
 * Serves one of two owners, chosen by the constructor used. With a StartGuideDialog, it stores the
 * selected page in the dialog and in settings. With GoodsDetailActivity, it records and shows the
 * newly selected goods.
 */
package com.renritor.android.activity;

import android.support.v4.view.ViewPager;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GoodsDetailActivity activity;
	final StartGuideDialog dialog;

	PageChangeListener(GoodsDetailActivity activity) {
		this.activity = activity;
		this.dialog = null;
	}

	PageChangeListener(StartGuideDialog dialog) {
		this.activity = null;
		this.dialog = dialog;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// dialog is non-null only under the StartGuideDialog constructor, which leaves activity
		// null, so this check must come first.
		if (dialog != null) {
			dialog.startPosition = position;
			SettingsManager.setIntValue(dialog.getActivity(), "FirstOpenedPosition", position);
			return;
		}
		activity.lastPosition = position;
		Goods goods = (Goods) activity.goodsList.get(position);
		// Each selected goods is added to the viewing record before it is shown.
		RecordGoodsHelper.get(activity.getApplicationContext()).addRecordGoods(goods);
		activity.onShowGoods(goods);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
