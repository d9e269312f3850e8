/*
 * Whenever a popup on the goods list screen is dismissed, it hides the activity's mask view.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 *弹出界面关闭监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener{
	final FilterGoodsListActivity activity;

	PopupDismissListener(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
	}

}
