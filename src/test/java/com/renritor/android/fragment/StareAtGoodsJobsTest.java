/*
 * Tests the watched-goods screen opened through AttentionGoodsListActivity.startActivity. Each
 * test signs in and writes collection rows that tie the user to goods at an earlier price. It then
 * opens the screen and reads the SimpleStareAtGoodsListFragment in
 * R.id.pingdao_goodlist_container. header() finds the totals row among the adapter's rows. shown()
 * is called before each tab tap so that no load is running when the tab is tapped.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AttentionGoodsListActivity;

import org.junit.Test;

import java.util.Map;

/** The goods I watch (我盯的商品), with totals of price moves and the tabs of falling, rising and steady prices. */
public class StareAtGoodsJobsTest extends BackendTestCase {

	/** The user watches a goods since it cost {@code then}. */
	private static void watch(Map<String, Object> user, Map<String, Object> goods, String then) {
		// Locks the shared backend object while the row is added, so other users of the same lock
		// never see a half-written table.
		synchronized (backend) {
			// flag 1 marks the row as watched, ding_price holds the earlier price, and create_time
			// is one hour ago in Unix seconds.
			backend.table("collections").add(map("id", id(), "uid", user.get("uid"), "goods_id", goods.get("goods_id"), "flag", "1", "ding_price", then,
					"create_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600)));
		}
	}

	private static SimpleStareAtGoodsListFragment open() throws Exception {
		android.app.Activity from = host();
		AttentionGoodsListActivity.startActivity(from);
		AttentionGoodsListActivity screen = follow(from);
		return (SimpleStareAtGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.pingdao_goodlist_container);
	}

	private static android.view.View header(SimpleStareAtGoodsListFragment f) {
		// The loop has no upper bound. It relies on some adapter row containing
		// R.id.total_goods_count.
		for (int i = 0;; i++) {
			android.view.View v = f.getListView().getAdapter().getView(i, null, f.getListView());
			if (v.findViewById(R.id.total_goods_count) != null)
				return v;
		}
	}

	/** Lets the list draw (a short list at its end asks for the next page) and that load end: a tab tapped while a load runs is dropped. */
	private static void shown(SimpleStareAtGoodsListFragment f) {
		frames();
		assertTrue(waitUntil(() -> !f.mDataLoader.isLoading()));
	}

	@Test
	public void watchedGoodsShowTheirPriceMoves() throws Exception {
		Map<String, Object> u = signIn();
		watch(u, goods("goods_name", "降价的耳机", "price", "80.00"), "99.00");
		watch(u, goods("goods_name", "不变的坚果", "price", "30.00"), "30.00");
		SimpleStareAtGoodsListFragment f = open();
		assertTrue(waitUntil(() -> f.mGoods.size() == 2));
		android.view.View header = header(f);
		// Two goods are watched. One fell from 99.00 to 80.00, giving 1件 falling, and none rose,
		// giving 0/2件.
		assertEquals("2件", text(header, R.id.total_goods_count));
		assertEquals("1件", text(header, R.id.down_price_goods_count));
		assertEquals("0/2件", text(header, R.id.up_price_goods_count_ratio));
		String first = texts(f.mAdapter.getView(0, null, f.getListView()));
		// The unchanged goods is listed first. Although it was watched for only an hour, it must
		// show 1天, so a part day counts as one.
		assertTrue(first, first.contains("不变的坚果") && first.contains("价格无变化") && first.contains("小助手已为你盯此商品1天"));
		String second = texts(f.mAdapter.getView(1, null, f.getListView()));
		// 99.00 − 80.00 = 19.0 yuan, shown with one decimal place.
		assertTrue(second, second.contains("降价的耳机") && second.contains("比被“盯”时的价格降了19.0元"));
	}

	@Test
	public void tabsListOnlyFallingOrRisingPrices() throws Exception {
		Map<String, Object> u = signIn();
		watch(u, goods("goods_name", "降价的裙子", "price", "50.00"), "60.00");
		watch(u, goods("goods_name", "平价的裙子", "price", "60.00"), "60.00");
		SimpleStareAtGoodsListFragment f = open();
		assertTrue(waitUntil(() -> f.mGoods.size() == 2));
		shown(f);
		// The second tab switches the fragment to type 1, which lists only the dress that fell
		// from 60.00 to 50.00.
		f.getActivity().findViewById(R.id.pingdao_goodslist_tab_second).performClick();
		assertTrue(waitUntil(() -> f.type == 1 && f.mGoods.size() == 1 && !f.mDataLoader.isLoading()));
		assertEquals("降价的商品", text(header(f), R.id.tv_desc));
		assertTrue(texts(f.mAdapter.getView(0, null, f.getListView())).contains("降价的裙子"));
		shown(f);
		f.getActivity().findViewById(R.id.pingdao_goodslist_tab_third).performClick();
		// The third tab uses type 2, and the last request must send type=2. With no risen goods,
		// the list is empty and the empty view shows R.string.lower_price.
		assertTrue(waitUntil(() -> f.type == 2 && f.mGoods.isEmpty() && !f.mDataLoader.isLoading()));
		assertEquals("2", params(served("Goods/getUserAttentionGoods").get(served("Goods/getUserAttentionGoods").size() - 1)).get("type"));
		assertTrue(texts(f.mEmptyView).contains(app().getString(R.string.lower_price)));
	}
}
