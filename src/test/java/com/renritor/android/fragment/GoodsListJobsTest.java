/*
 * These tests cover goods lists opened outside the home pager: a keyword list, its empty state,
 * the similar-goods list reached from a row's popup, and the hot-goods list. search() opens
 * SimpleTagGoodsActivity the way a search label does and returns its list fragment; it is
 * package-visible because GoodsListModeJobsTest reuses it. Each test seeds goods, waits for the
 * fragment's mGoods to fill, and then reads the rows the list actually renders.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.SameGoodsListActivity;
import com.renritor.android.activity.SimpleTagGoodsActivity;
import com.renritor.android.activity.TaoHotGoodsActivity;
import com.renritor.android.app.QApplication;

import org.junit.Test;

import java.util.Map;

/** Goods lists outside the home pager: keyword or tag list, similar goods, 24-hour hot goods. */
public class GoodsListJobsTest extends BackendTestCase {

	private static final String KEYWORD_URL = "http://goods.example/index.php/Mobile/Goods/getSearchKeywordsGoodsList_v1";

	/** The keyword list as a search label opens it. */
	static SimpleTagGoodsListFragment search(String keyword) throws Exception {
		FragmentActivity host = host();
		// The keyword is sent as keyword_name in the list request, which the test below checks.
		SimpleTagGoodsActivity.startActivity(host, KEYWORD_URL, keyword, 45, "4");
		SimpleTagGoodsActivity list = follow(host);
		return (SimpleTagGoodsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.goods_container);
	}

	private static ListView listView(SimpleTagGoodsListFragment f) {
		return (ListView) f.mList.getRefreshableView();
	}

	@Test
	public void keywordListShowsTheRunningMatchesAndATapOpensTheDetail() throws Exception {
		goods("goods_name", "B7羊绒围巾 加厚", "has_wap", false);
		// This second goods has stop_time 100. Only the first goods should be listed, and the
		// request carries status 1.
		goods("goods_name", "B7羊绒手套", "stop_time", "100");
		SimpleTagGoodsListFragment f = search("B7羊绒");
		assertTrue(waitUntil(() -> f.mGoods.size() == 1));
		assertTrue(asked("Goods/getSearchKeywordsGoodsList_v1", "keyword_name", "B7羊绒", "status", "1"));
		String rows = rows(listView(f));
		assertTrue(rows.contains("B7羊绒围巾 加厚"));
		assertFalse(rows.contains("B7羊绒手套"));
		// With one goods shown, the empty view has to stay GONE.
		assertEquals(View.GONE, f.getActivity().findViewById(R.id.empty_view).getVisibility());
		// Clicking at the header count taps the first goods row, and a null view is enough for the
		// list's click listener here.
		listView(f).performItemClick(null, listView(f).getHeaderViewsCount(), 0);
		GoodsDetailActivity1 detail = follow(f.getActivity());
		assertTrue(texts(detail.getWindow().getDecorView()).contains("B7羊绒围巾 加厚"));
	}

	@Test
	public void keywordWithoutGoodsShowsTheNoResultLine() throws Exception {
		SimpleTagGoodsListFragment f = search("无此商品B7");
		// The check waits for the load to finish and for the request to be seen, then calls
		// settle, so the empty view is read only after the empty reply has been handled.
		assertTrue(waitUntil(() -> !f.mDataLoader.isLoading() && asked("Goods/getSearchKeywordsGoodsList_v1", "keyword_name", "无此商品B7")));
		settle();
		View empty = f.getActivity().findViewById(R.id.empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有找到相关商品", texts(empty).trim());
	}

	@Test
	public void similarButtonListsGoodsOfTheSameChannel() throws Exception {
		Map<String, Object> g = goods("goods_name", "B8手机壳", "channel_id", "2");
		SimpleTagGoodsListFragment f = search("B8手机壳");
		assertTrue(waitUntil(() -> f.mGoods.size() == 1));
		// The first goods row is built from the adapter and its collection_layout tapped, which
		// opens a popup; the popup's third button leads to the similar-goods list.
		listView(f).getAdapter().getView(listView(f).getHeaderViewsCount(), null, listView(f)).findViewById(R.id.collection_layout).performClick();
		shadowOf(QApplication.getApp()).getLatestPopupWindow().getContentView().findViewById(R.id.popBtn_three).performClick();
		SameGoodsListActivity same = follow(f.getActivity());
		SimpleTagGoodsListFragment sf = (SimpleTagGoodsListFragment) same.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		assertTrue(waitUntil(() -> sf.mGoods.size() > 0));
		// The similar list is requested by the source goods' id, and the rows must include a phone
		// but neither the source goods nor the dress.
		assertTrue(asked("Goods/getRecommendGoods", "goods_id", (String) g.get("goods_id")));
		String rows = rows(listView(sf));
		assertTrue(rows.contains("国产旗舰智能手机 64G"));
		assertFalse(rows.contains("春季新款碎花连衣裙") || rows.contains("B8手机壳"));
	}

	@Test
	public void hotGoodsListsTheBestSellersFirst() throws Exception {
		// The hot goods gets topSales() as its sale count and the other goods one more, so only
		// is_hot can explain why the first leads and the second is missing.
		int top = topSales();
		goods("goods_name", "B9热卖保温杯", "is_hot", true, "sale_count", top);
		goods("goods_name", "B9冷门保温杯", "is_hot", false, "sale_count", top + 1);
		FragmentActivity host = host();
		TaoHotGoodsActivity.startActivity(host);
		TaoHotGoodsActivity hot = follow(host);
		BaseHotGoodsListFragment f = (BaseHotGoodsListFragment) hot.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		assertTrue(waitUntil(() -> f.mGoods.size() > 0));
		assertTrue(texts(hot.getWindow().getDecorView()).contains("淘宝热卖"));
		String rows = rows((ListView) f.mList.getRefreshableView());
		assertTrue(rows, rows.trim().startsWith("B9热卖保温杯"));
		assertFalse(rows.contains("B9冷门保温杯"));
	}
}
