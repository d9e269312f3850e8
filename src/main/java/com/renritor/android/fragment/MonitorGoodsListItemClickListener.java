/*
 * Opens the detail screen for a tapped goods row in the monitor list, after logging the
 * "ListToOurDetail" analytics event.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.data.Goods;
import com.umeng.analytics.MobclickAgent;

class MonitorGoodsListItemClickListener implements AdapterView.OnItemClickListener {
	final MonitorGoodsListFragment fragment;

	MonitorGoodsListItemClickListener(MonitorGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView refreshableView = fragment.listView
				.getRefreshableView();
		// List positions count header views. With one header, the first goods row arrives as
		// position 1 and maps to index 0. A tap on the header becomes -1 and is ignored below, as
		// is any tap on an empty list.
		position -= refreshableView.getHeaderViewsCount();
		if (position < 0 || fragment.goods.size() <= 0) {
			return;
		}
		MobclickAgent.onEvent(fragment.getActivity(), "ListToOurDetail");
		GoodsDetailActivity1.startActivity(fragment.activity,
				(Goods) fragment.goods.get(position));
	}

}
