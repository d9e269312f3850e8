/*
 * Opens the goods list for one announcement when the bound view is clicked. It reaches the host
 * activity through the adapter's fragment field and passes -1 as the last argument.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.AnnounceGoodsListActivity;
import com.renritor.android.data.Announce;

/**
 * 点击监听
 */
class AnnounceClickListener implements View.OnClickListener
{
    final AnnounceListAdapter fragment;
	final Announce announce;
	
	AnnounceClickListener(AnnounceListAdapter fragment, Announce a)
	{
		this.fragment = fragment;
		this.announce = a;
	}
	
	@Override
	public void onClick(View v)
	{
        AnnounceGoodsListActivity.startActivity(fragment.fragment.getActivity(), announce, -1);
	}
}
