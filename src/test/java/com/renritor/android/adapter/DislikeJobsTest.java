/*
 * Checks the dislike flow of a goods list adapter end to end. sessionList opens the forecast home,
 * waits for its two sessions, then opens the first session's goods list and returns the adapter of
 * its list fragment. dislikeDialog opens an item's popup and presses its dislike button, returning
 * the reasons list. The tests pick a reason and check the Goods/addDislike parameters, the stored
 * disliked ids and the shorter list, or pick the last row and check that nothing is sent. The last
 * test loads dislike and then report reasons and checks that the saved dislike reasons still match
 * the backend.
 */
package com.renritor.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AnnounceGoodsListActivity;
import com.renritor.android.activity.AnnounceHomeActivity;
import com.renritor.android.app.FileUtils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Announce;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.fragment.BaseGoodsListFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** "不喜欢" on a goods of a list, with a reason: the server records it, the goods leaves the list. */
public class DislikeJobsTest extends BackendTestCase {

	/** The goods list of the morning forecast session, opened as its session row does. */
	private static GoodsListAdapter sessionList() throws Exception {
		// Each screen is started from the host and then followed, as tapping its row would do.
		android.app.Activity from = host();
		AnnounceHomeActivity.startActivity(from);
		follow(from);
		// Both sessions must be loaded before get(0) is taken.
		assertTrue(waitUntil(() -> AnnouncesHelper.get().getAnnounces() != null && AnnouncesHelper.get().getAnnounces().size() == 2));
		AnnounceGoodsListActivity.startActivity(from, (Announce) AnnouncesHelper.get().getAnnounces().get(0), -1);
		AnnounceGoodsListActivity screen = follow(from);
		// The adapter is the list fragment's own mAdapter, so removals made through it show in the
		// same count the test reads.
		GoodsListAdapter adapter = ((BaseGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)).mAdapter;
		// Items arrive after a request, so the list may start empty.
		assertTrue(waitUntil(() -> adapter.getCount() > 0));
		return adapter;
	}

	/**
	 * Compares as strings because the backend row holds goods_id as a string while the item id is
	 * not one; -1 means the goods is not in the list.
	 */
	private static int position(GoodsListAdapter adapter, Object goodsId) {
		for (int i = 0; i < adapter.getCount(); i++)
			if (String.valueOf(adapter.getItem(i).id).equals(goodsId))
				return i;
		return -1;
	}

	/** Taps the item's attention button, then "不喜欢" in its popup; returns the reasons list of the dialog. */
	private static ListView dislikeDialog(GoodsListAdapter adapter, int position) {
		// A throwaway parent, so getView can inflate the row.
		ListView list = new ListView(app());
		adapter.getView(position, null, list).findViewById(R.id.collection_layout).performClick();
		adapter.popupWindow.getContentView().findViewById(R.id.popBtn_two).performClick();
		return (ListView) adapter.dislikeDialog.findViewById(R.id.alert_list);
	}

	@Test
	public void dislikedGoodsIsRecordedAndLeavesTheList() throws Exception {
		// Its start_time is copied from goods 8, so the new goods falls into the session list
		// opened next.
		Map<String, Object> g = goods("goods_name", "不喜欢的早场货", "start_time", find("goods", "goods_id", "8").get("start_time"));
		GoodsListAdapter adapter = sessionList();
		int count = adapter.getCount();
		ListView reasons = dislikeDialog(adapter, position(adapter, g.get("goods_id")));
		List<Map<String, String>> shown = Account.get().getDislikeResons();
		// The last reason is the cancel entry; the cancel test relies on that position.
		assertEquals("取消", shown.get(shown.size() - 1).get("name"));
		// Choosing row 0 sends the first reason, whose id must come back as dis_id.
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		assertTrue(waitUntil(() -> "评价成功".equals(toast())));
		// Only the most recent addDislike request is checked, since earlier tests may have sent
		// others.
		Map<String, String> sent = params(served("Goods/addDislike").get(served("Goods/addDislike").size() - 1));
		assertEquals(g.get("goods_id"), sent.get("goods_id"));
		assertEquals(shown.get(0).get("id"), sent.get("dis_id"));
		assertEquals("1", sent.get("type"));
		assertTrue(Account.get().getDislikeGoodsIds().contains(Integer.parseInt((String) g.get("goods_id"))));
		// The item leaves the list later, leaving one fewer than before.
		assertTrue(waitUntil(() -> adapter.getCount() == count - 1));
		assertEquals(-1, position(adapter, g.get("goods_id")));
		assertFalse(adapter.dislikeDialog.isShowing());
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		GoodsListAdapter adapter = sessionList();
		int before = served("Goods/addDislike").size();
		ListView reasons = dislikeDialog(adapter, 0);
		// The cancel row is the last one, as checked in the test above.
		int last = reasons.getAdapter().getCount() - 1;
		reasons.performItemClick(reasons.getAdapter().getView(last, null, reasons), last, last);
		assertFalse(adapter.dislikeDialog.isShowing());
		settle();
		assertEquals(before, served("Goods/addDislike").size());
	}

	@Test
	public void reportReasonsKeepTheSavedDislikeReasons() {
		// Baselines of both request counts, so each wait below needs a new request rather than one
		// from start-up.
		int reports = served("WsApp/getReportInfo").size(), dislikes = served("Goods/getDislike").size();
		Account.get().initDislikeResons();
		assertTrue(waitUntil(() -> served("Goods/getDislike").size() > dislikes));
		settle();
		// Report reasons are loaded only after the dislike load is done, so the check below shows
		// whether the second load touches the saved dislike file.
		Account.get().initReporteResons();
		assertTrue(waitUntil(() -> served("WsApp/getReportInfo").size() > reports && Account.get().getReportResons().contains("其他")));
		settle();
		// The saved file must still hold maps with id and name that match the dislike_reasons
		// table, not the plain strings the report reasons use.
		List<?> saved = (List<?>) FileUtils.readObjectFromFile(app(), "dislike_reason");
		assertTrue(saved.get(0) instanceof Map);
		assertEquals(find("dislike_reasons", "id", ((Map<?, ?>) saved.get(0)).get("id")).get("name"), ((Map<?, ?>) saved.get(0)).get("name"));
	}
}
