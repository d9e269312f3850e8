/*
 * Closes the channel fragment's popup window when the bound view is clicked, with no other effect.
 */
package com.renritor.android.fragment;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final SimpleChannelGoodsListFragment fragment;

	DismissClickListener2(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popupWindow.dismiss();
	}
}
