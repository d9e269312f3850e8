/*
 * Tests the home pager's search page against the fake backend. In the first test, hot labels are
 * written to the backend's search_labels table, pulled into the SearchLabelHelper cache and shown
 * in the page's grid; tapping one opens SimpleTagGoodsActivity and records the label as the newest
 * history entry. In the second test, history is written straight into the helper, and the test
 * checks the three history text slots and the activities that tapping starts. openSearchPage
 * stores the built activity in main, and both tests read started activities from it.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.SearchActivity;
import com.renritor.android.activity.SimpleTagGoodsActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The search page of the home pager: hot labels cached at start, the latest searches, the box that opens the search screen. */
public class SearchPageJobsTest extends BackendTestCase {

	@Before
	public void listsInSmallPictureMode() {
		// Runs before every test, so each test opens the lists with the app's model set to 0.
		QApplication.getApp().setModel(0);
	}

	private NewMainActivity main;

	private NewSearchFragment openSearchPage() {
		main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		RecommendHomeFragment home = (RecommendHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
		// The tab names fill in asynchronously, so the test waits for 搜索 first. The same index is
		// then used on both tagNames and fragments, so the two lists must stay in one order.
		assertTrue(waitUntil(() -> home.tagNames.contains("搜索")));
		int i = home.tagNames.indexOf("搜索");
		// viewPager is static on RecommendHomeFragment, so this moves the pager of the most
		// recently built home.
		RecommendHomeFragment.viewPager.setCurrentItem(i);
		NewSearchFragment page = (NewSearchFragment) home.fragments.get(i);
		// The page's views are only read once the page has a view and is resumed.
		assertTrue(waitUntil(() -> page.getView() != null && page.isResumed()));
		return page;
	}

	private static SearchLabelHelper labels() {
		return SearchLabelHelper.get(QApplication.getApp());
	}

	@Test
	public void hotLabelSearchesItsGoods() throws Exception {
		backend.table("search_labels").add(map("id", "9301", "name", "降噪耳机", "is_search", "0", "image_url", "", "nums", "1"));
		// This label has no nums field, and the grid must still list it.
		backend.table("search_labels").add(map("id", "9302", "name", "蓝牙音箱", "is_search", "0", "image_url", "")); // no count yet
		labels().updateAllSearchLabelsFormNet();
		// The label fetch completes asynchronously, so the test waits until the second label is in
		// the cache. The page then builds its grid from the full list.
		assertTrue(waitUntil(() -> names(labels().getAllSearchLabels()).contains("蓝牙音箱")));
		NewSearchFragment page = openSearchPage();
		assertTrue(rows(page.grid).contains("蓝牙音箱"));
		View label = withText(page.grid, "降噪耳机");
		// withText gives the inner text view. Climbing up to the grid's direct child gives a view
		// whose position getPositionForView can report.
		while (label.getParent() != page.grid)
			label = (View) label.getParent();
		shadowOf(page.grid).performItemClick(page.grid.getPositionForView(label));
		SimpleTagGoodsActivity results = follow(main);
		assertEquals("降噪耳机", results.getIntent().getStringExtra("title"));
		// The results must include a goods named 蓝牙降噪耳机, whose name contains the tapped label.
		assertTrue(waitUntil(() -> shown(results).contains("蓝牙降噪耳机")));
		// Tapping the label also puts it at index 0 of the history, so the newest entry comes
		// first.
		assertEquals("降噪耳机", ((SearchLabel) labels().getnewHistorys().get(0)).name);
	}

	@Test
	public void latestSearchesAreShownAndTheBoxOpensSearch() throws Exception {
		NewSearchFragment page = openSearchPage();
		// With no history yet, the history title is hidden.
		assertEquals(View.GONE, page.tvSearchHistoryGoodsTitle.getVisibility());
		labels().addHistory("坚果");
		labels().addHistory("手机");
		// onResume is called by hand so the page reads the history again. 手机 was added last, so it
		// fills the first slot. With only two entries, the third slot is INVISIBLE, which keeps
		// its space.
		page.onResume();
		assertEquals(View.VISIBLE, page.tvSearchHistoryGoodsTitle.getVisibility());
		assertEquals("手机", page.tvGoodsOne.getText().toString());
		assertEquals("坚果", page.tvGoodsTwo.getText().toString());
		assertEquals(View.INVISIBLE, page.tvGoodsThree.getVisibility());
		page.tvGoodsTwo.performClick();
		// Tapping a history word starts an activity whose title extra is that word.
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals("坚果", again.getStringExtra("title"));
		page.input.performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Joins label names with a trailing comma, for example two labels A and B give "A,B,". It is
	 * used only for contains checks.
	 */
	public static String names(java.util.List list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list)
			b.append(((SearchLabel) o).name).append(',');
		return b.toString();
	}
}
