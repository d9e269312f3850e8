/*
 * Handles taps on the WeiShang list. The position is reduced by the header count, so with one
 * header position 3 becomes index 2, and is passed with mWeixinData to itemClickTo.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class WeiShangItemClickListener implements AdapterView.OnItemClickListener {
	
	private final BaseWeiShangListFragment fragment;

	WeiShangItemClickListener(BaseWeiShangListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		 position -= fragment.mList.getRefreshableView().getHeaderViewsCount();
		 BaseWeiShangListFragment.itemClickTo(fragment.mWeixinData,position,fragment.getActivity());

	}

}
