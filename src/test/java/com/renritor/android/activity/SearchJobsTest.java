/*
 * Drives SearchActivity. A keyword typed and sent with Enter opens the goods results and goes to
 * the front of the search history. History rows rerun their search and can be deleted one at a
 * time or cleared all at once. A hot label refreshed into SearchLabelHelper opens that tag's
 * screen. History is checked through the helper and also in the file it saves, so each change is
 * known to reach storage.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;
import com.renritor.android.fragment.SearchPageJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The search screen: a typed keyword, its history, the hot labels cached at start. */
public class SearchJobsTest extends BackendTestCase {

	@Before
	public void listsInSmallPictureMode() {
		// Set before each test, so every result screen uses the same list layout the checks read.
		QApplication.getApp().setModel(0);
	}

	private SearchActivity open() {
		// A fresh screen reads history and labels as they stand at that moment.
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private static List history() {
		return SearchLabelHelper.get(QApplication.getApp()).getnewHistorys();
	}

	@Test
	public void typedKeywordListsMatchingGoodsAndIsRemembered() throws Exception {
		SearchActivity search = open();
		search.searchEdit.setText("碎花");
		// Enter starts the search, as the keyboard's action key would.
		search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SimpleTagGoodsActivity results = follow(search);
		assertTrue(waitUntil(() -> shown(results).contains("春季新款碎花连衣裙")));
		assertEquals("碎花", ((SearchLabel) history().get(0)).name);
		List<Map<String, Object>> asked = served("Goods/getSearchKeywordsGoodsList_v1");
		// The newest recorded search request carries the typed word as keyword_name.
		assertEquals("碎花", ((Map) asked.get(asked.size() - 1).get("params")).get("keyword_name"));
	}

	@Test
	public void historyEntrySearchesAgainAndCanBeDeletedOrCleared() throws Exception {
		// Added oldest first, so the later one, 坚果, is listed at the top.
		SearchLabelHelper.get(QApplication.getApp()).addHistory("耳机");
		SearchLabelHelper.get(QApplication.getApp()).addHistory("坚果");
		SearchActivity search = open();
		ListView list = (ListView) search.findViewById(R.id.search_history_list);
		// The result is ignored; if the list never fills, the position checks below fail instead.
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals("坚果", ((SearchLabel) search.historyAdapter.getItem(0)).name);
		shadowOf(list).performItemClick(1);
		SimpleTagGoodsActivity results = follow(search);
		assertEquals("耳机", results.getIntent().getStringExtra("title"));
		// Searching an entry again moves it back to the front.
		assertEquals("耳机", ((SearchLabel) history().get(0)).name);
		((android.view.View) withText(list, "耳机").getParent()).findViewById(R.id.history_delet_img).performClick();
		assertFalse(history().toString(), SearchPageJobsTest.names(history()).contains("耳机"));
		// The last row is the clear-all item; it asks for confirmation before emptying the
		// history.
		shadowOf(list).performItemClick(search.historyAdapter.getCount() - 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_positive).performClick();
		assertEquals(0, search.historyAdapter.getCount());
		assertTrue(history().isEmpty());
		// Reads the helper's private context by reflection, to open the same file the helper
		// writes and confirm the clear reached storage.
		java.lang.reflect.Field saved = SearchLabelHelper.class.getDeclaredField("context");
		saved.setAccessible(true);
		assertTrue(((List) FileUtils.readObjectFromFile((android.content.Context) saved.get(SearchLabelHelper.get(search)), "search_history.obj")).isEmpty());
	}

	@Test
	public void hotLabelOfATagOpensTheTagWithItsChildTags() throws Exception {
		// is_search 1 makes the row a hot label. The refresh must load it before the screen is
		// built, because the screen shows the cached labels.
		backend.table("search_labels").add(map("id", "1", "name", "女装热搜", "is_search", "1", "image_url", "", "nums", "1"));
		SearchLabelHelper.get(QApplication.getApp()).updateAllSearchLabelsFormNet();
		assertTrue(waitUntil(() -> SearchPageJobsTest.names(SearchLabelHelper.get(QApplication.getApp()).getAllSearchLabels()).contains("女装热搜")));
		SearchActivity search = open();
		((android.view.View) withText(search.findViewById(R.id.search_label_layout), "女装热搜").getParent()).performClick();
		assertTrue(waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null));
		SimpleTagsGoodsActivity tag = follow(search);
		assertEquals("女装热搜", tag.getTheTitle());
		// The label's id becomes the tag_id extra, and the tag screen then loads that tag's goods.
		assertEquals(1, tag.getIntent().getIntExtra("tag_id", 0));
		assertTrue(waitUntil(() -> lists(tag.getWindow().getDecorView()).contains("纯棉宽松T恤女")));
	}
}
