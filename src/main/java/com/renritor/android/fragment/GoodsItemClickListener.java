/*
 * Opens the goods detail screen for a tapped row of the shops goods list, logging an analytics
 * event just before.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.data.Goods;
import com.umeng.analytics.MobclickAgent;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final ShopsGoodsListFragment fragment;

	GoodsItemClickListener(ShopsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView lv = fragment.listView.getRefreshableView();
		// List positions count header rows. With one header, a tap at position 1 maps to goods
		// index 0, and a tap on the header gives -1, which is ignored.
		position = position - lv.getHeaderViewsCount();
		if (position >= 0 && fragment.goods.size() > 0) {
			MobclickAgent.onEvent(fragment.getActivity(), "ListToOurDetail");
			GoodsDetailActivity1.startActivity(fragment.getActivity(),
					(Goods) fragment.goods.get(position));
		}
	}
}
