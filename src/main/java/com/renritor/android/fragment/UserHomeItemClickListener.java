/*
 * Turns a click position in the user home list into an index into currentGoods, logs an analytics
 * event and opens the goods detail screen.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.data.Goods;
import com.umeng.analytics.MobclickAgent;

class UserHomeItemClickListener implements AdapterView.OnItemClickListener {
	final MyHomeFragment fragment;

	UserHomeItemClickListener(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows shift positions. With one header, a click at position 3 maps to index 2, and
		// a click on the header gives -1 and is ignored.
		position = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
		// An empty currentGoods also ignores the click.
		if (position >= 0 && fragment.currentGoods.size() > 0) {
			MobclickAgent.onEvent(fragment.slidingActivity, "ListToOurDetail");
			GoodsDetailActivity1.startActivity(fragment.slidingActivity, (Goods) fragment.currentGoods.get(position));
		}
	}
}
