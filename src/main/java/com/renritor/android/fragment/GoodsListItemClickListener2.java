/*
 * Opens the web page of the tapped goods item and first logs the "ListToTheirDetail" analytics
 * event.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.data.Goods;
import com.umeng.analytics.MobclickAgent;

class GoodsListItemClickListener2 implements AdapterView.OnItemClickListener {
	final GoodsListFragment fragment;

	GoodsListItemClickListener2(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(fragment.getActivity(), "ListToTheirDetail");
		// The click position is used directly as the goodsList index, with no header offset. The
		// item's name, goods_url, the Goods itself and the "list" tag are passed on.
		OrignalWebActivity.startActivity(fragment.getActivity(),
				((Goods) fragment.goodsList.get(position)).name,
				((Goods) fragment.goodsList.get(position)).goods_url,
				(Goods) fragment.goodsList.get(position), "list");
	}

}
