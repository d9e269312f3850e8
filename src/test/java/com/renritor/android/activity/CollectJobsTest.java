/*
 * Tests the collections screen against backend rows. collect adds an attentions row for a user,
 * with type 0 used for goods and 3 for an article's pictures. open starts the screen and waits for
 * its pageData. The tests then read rows from the list's adapter, tap them and check each started
 * intent, drive the like-with-reason popup and dialog, and check the empty case.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** My collections of goods and article pictures (no route); the "like with a reason" from a collected goods. */
public class CollectJobsTest extends BackendTestCase {

	private static void collect(Map<String, Object> user, String type, Object id) {
		synchronized (backend) {
			// Added under the backend lock like other table edits; id() supplies the row's key.
			backend.table("attentions").add(map("id", id(), "owner", user.get("uid"), "object_type", type, "object_id", id, "create_time", "0"));
		}
	}

	/** Opens the screen as its startActivity builds the intent (no extras). */
	private static CollectGoodsListFragmentActivity start() {
		return Robolectric.buildActivity(CollectGoodsListFragmentActivity.class, new Intent(app(), CollectGoodsListFragmentActivity.class)).setup().get();
	}

	private static CollectGoodsListFragmentActivity open() {
		CollectGoodsListFragmentActivity screen = start();
		// pageData is set once the collection reply arrives and stays null when nothing is
		// collected, as the last test shows.
		assertTrue(waitUntil(() -> screen.pageData != null));
		return screen;
	}

	@Test
	public void opensWithCollectedGoodsAndArticlePictures() throws Exception {
		Map<String, Object> u = signIn();
		Map<String, Object> g = goods("goods_name", "收藏的围巾", "has_wap", false);
		collect(u, "0", g.get("goods_id"));
		collect(u, "3", "11");
		CollectGoodsListFragmentActivity screen = open();
		ListView list = screen.listView.getRefreshableView();
		// Rows are addressed past the header views, while the wrapped adapter's count excludes
		// headers and so equals exactly the two collected items.
		int top = list.getHeaderViewsCount();
		assertEquals(2, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// The article-picture row comes first and shows only the article's title followed by a
		// newline.
		assertEquals("春装搭配指南：五件单品穿出新意\n", texts(list.getAdapter().getView(top, null, list)));
		assertTrue(texts(list.getAdapter().getView(top + 1, null, list)).contains("收藏的围巾"));
		// Tapping the picture row must start ArticleCollectImageActivity with article id 11;
		// tapping the goods row starts GoodsDetailActivity1.
		tap(list, top);
		Intent pictures = shadowOf(screen).getNextStartedActivity();
		assertEquals(ArticleCollectImageActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals("11", pictures.getStringExtra("article_id"));
		tap(list, top + 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodsDetailActivity1.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void likingACollectedGoodsSendsTheReason() throws Exception {
		Map<String, Object> u = signIn();
		Map<String, Object> g = goods("goods_name", "喜欢的靴子");
		collect(u, "0", g.get("goods_id"));
		CollectGoodsListFragmentActivity screen = open();
		ListView list = screen.listView.getRefreshableView();
		// Clicking the row's layout opens a popup; its first entry opens a dialog of like reasons,
		// and the first reason is picked.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.layout).performClick();
		shadowOf(com.renritor.android.app.QApplication.getApp()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
		ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		assertTrue(waitUntil(() -> "评价成功".equals(toast())));
		// The newest Goods/addDislike request must carry the goods id, type 2, and as dis_id the
		// id of the like_reasons row named 价格实惠, the first one listed.
		Map<String, String> sent = params(served("Goods/addDislike").get(served("Goods/addDislike").size() - 1));
		assertEquals(g.get("goods_id"), sent.get("goods_id"));
		assertEquals("2", sent.get("type"));
		assertEquals(find("like_reasons", "name", "价格实惠").get("id"), sent.get("dis_id"));
	}

	@Test
	public void nothingCollectedShowsTheEmptyHint() {
		signIn();
		CollectGoodsListFragmentActivity screen = start();
		// With no attentions row, the screen shows the no-collection toast, leaves pageData null
		// and puts empty_like in its empty view.
		assertTrue(waitUntil(() -> "还没有收藏任何商品".equals(toast())));
		assertEquals(null, screen.pageData);
		assertTrue(texts(screen.emptyView).contains(app().getString(R.string.empty_like)));
	}
}
