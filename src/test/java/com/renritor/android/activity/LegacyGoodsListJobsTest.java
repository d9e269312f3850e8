/*
 * Opens GoodsListActivity through its static startActivity from a host activity, once with a
 * MonitorKey and once with a Shop, and checks the goods in its list fragment. The list helper
 * waits until the fragment in goods_list_container has a filled adapter, so every later check on
 * mAdapter sees loaded rows. The shop test waits for initB2C to store orderdata before it opens
 * the shop, then follows the more popup to the order web screen. A last test checks that the
 * screen closes when it gets no data.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.Shop;
import com.renritor.android.fragment.BaseGoodsListFragment;

import org.junit.Test;

/** The legacy goods list of a monitor key (from the hot-keyword search) or of a shop, with the shop's order link. */
public class LegacyGoodsListJobsTest extends BackendTestCase {

	/**
	 * Goes through the public startActivity with -1 as its third argument rather than building the
	 * intent here; follow returns the screen started from the host.
	 */
	private static GoodsListActivity open(android.os.Parcelable data) throws Exception {
		android.app.Activity from = host();
		GoodsListActivity.startActivity(from, data, -1);
		return follow(from);
	}

	private static BaseGoodsListFragment list(GoodsListActivity screen) {
		BaseGoodsListFragment f = (BaseGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.goods_list_container);
		// The predicate accepts neither a null adapter nor an empty one, so callers can index rows
		// at once.
		assertTrue(waitUntil(() -> f.mAdapter != null && f.mAdapter.getCount() > 0));
		return f;
	}

	private static String title(GoodsListActivity screen) {
		// getTitle on the TitleView gives a view that is cast to TextView to read the shown title.
		return ((android.widget.TextView) ((com.renritor.android.ui.TitleView) screen.findViewById(R.id.title_view)).getTitle()).getText().toString();
	}

	@Test
	public void monitorKeyListsTheGoodsNamingIt() throws Exception {
		// Adds a goods record whose name contains the key; the expected count of 2 below includes
		// this record.
		goods("goods_name", "头戴降噪耳机 新款");
		MonitorKey key = new MonitorKey();
		key.name = "降噪";
		GoodsListActivity screen = open(key);
		BaseGoodsListFragment f = list(screen);
		assertEquals("关注：降噪", title(screen));
		assertEquals(2, f.mAdapter.getCount());
		for (int i = 0; i < f.mAdapter.getCount(); i++)
			assertTrue(f.mAdapter.getItem(i).name.contains("降噪"));
		// The request checked is the last one served on Goods/getSearchKeywordsGoodsList_v1. It
		// must carry the key's name as keyword_name.
		assertEquals("降噪", params(served("Goods/getSearchKeywordsGoodsList_v1").get(served("Goods/getSearchKeywordsGoodsList_v1").size() - 1)).get("keyword_name"));
	}

	@Test
	public void shopListsItsGoodsAndOpensItsOrders() throws Exception {
		// initB2C gets null as its first argument. The wait holds the test until orderdata appears
		// in the B2C_ATTRIBUTE preferences, before the shop screen is opened.
		B2CHelper.getInstance(app()).initB2C(null, app());
		assertTrue(waitUntil(() -> QApplication.getApp().getSharedPreferences("B2C_ATTRIBUTE", 0).getString("orderdata", null) != null));
		// Shop 337590 is built from its backend shops record. Each listed goods item must then
		// name the same shop as the title.
		Shop shop = Shop.fromJSON(new org.json.JSONObject(find("shops", "shop_id", "337590")));
		GoodsListActivity screen = open(shop);
		BaseGoodsListFragment f = list(screen);
		assertEquals("天猫", title(screen));
		for (int i = 0; i < f.mAdapter.getCount(); i++)
			assertEquals("天猫", f.mAdapter.getItem(i).shop.dataBean.name);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.more_button).getVisibility());
		// The click shows morePopup. Its shop_text entry starts OrderWebViewActivity, read back
		// through the next started intent with its url and the type 订单.
		screen.findViewById(R.id.more_button).performClick();
		screen.morePopup.getContentView().findViewById(R.id.shop_text).performClick();
		Intent orders = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderWebViewActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("http://login.m.tmall.com/", orders.getStringExtra("url"));
		assertEquals("订单", orders.getStringExtra("type"));
	}

	@Test
	public void withoutDataTheScreenCloses() {
		// The intent carries neither a MonitorKey nor a Shop, and the screen is already finishing
		// once setup returns.
		GoodsListActivity screen = org.robolectric.Robolectric.buildActivity(GoodsListActivity.class, new Intent(app(), GoodsListActivity.class)).setup().get();
		assertTrue(screen.isFinishing());
	}
}
