package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.SimpleTagGoodsActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The tag/keyword goods list in its picture modes: the list shown is the one told about new goods, and it lays out its rows. */
public class GoodsListModeJobsTest extends BackendTestCase {

	private static int next = 0;

	/** Six running goods whose names hold the keyword (copies of seed goods 1). */
	private static String sixGoods() {
		String keyword = "模式杯" + ++next;
		long now = System.currentTimeMillis() / 1000;
		synchronized (backend) {
			Map<String, Object> seed = backend.table("goods").stream().filter(x -> "1".equals(x.get("goods_id"))).findFirst().get();
			for (int i = 0; i < 6; i++) {
				Map<String, Object> g = new LinkedHashMap<String, Object>(seed);
				String id = String.valueOf(994000 + next * 10 + i);
				g.put("id", id);
				g.put("goods_id", id);
				g.put("goods_name", keyword + " " + i);
				g.put("start_time", String.valueOf(now - 3600));
				g.put("stop_time", String.valueOf(now + 86400));
				g.put("tags", new ArrayList<Object>());
				backend.table("goods").add(g);
			}
		}
		return keyword;
	}

	private static SimpleTagGoodsListFragment search(String keyword) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SimpleTagGoodsActivity.startActivity(host, "http://goods.example/index.php/Mobile/Goods/getSearchKeywordsGoodsList_v1", keyword, 45, "4");
		SimpleTagGoodsActivity list = follow(host);
		SimpleTagGoodsListFragment f = (SimpleTagGoodsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		assertTrue(waitUntil(() -> f.mGoods.size() == 6));
		for (int i = 0; i < 5; i++)
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		return f;
	}

	private static ListView shown(SimpleTagGoodsListFragment f) {
		for (PullToRefreshListView l : new PullToRefreshListView[] { f.mList, f.bigerList, f.waterfallView })
			if (l.getVisibility() == View.VISIBLE)
				return l.getRefreshableView();
		return null;
	}

	@Test
	public void listShownAtAFreshStartIsToldOfItsGoods() throws Exception {
		SimpleTagGoodsListFragment f = search(sixGoods());
		ListView list = shown(f);
		assertEquals(list.getHeaderViewsCount() + 6 + list.getFooterViewsCount(), list.getCount());
	}

	@Test
	public void bigPictureListLaysOutItsGoods() throws Exception {
		SettingsManager.setIntValue(QApplication.getApp(), "PICTURE_MODE", 2);
		SimpleTagGoodsListFragment f = search(sixGoods());
		ListView list = shown(f);
		assertTrue(list == f.bigerList.getRefreshableView());
		assertTrue(waitUntil(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount()));
	}
}
