/*
 * Drives the hot keyword page, the keyword manager and add screens, and the search overview
 * dialog, checking both what the screens show and which backend requests and follows rows result.
 * openSearchPage hosts SearchFragment in CommonFragmentActivity and waits for its list to load.
 * keyRows and heart then find a keyword's row, and its status icon, by walking up from the
 * matching text view. Subscription state is read from the MonitorKeysHelper singleton, so tests
 * refresh it with updateData and wait for the backend to answer before relying on it.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AddMonitorKeyActivity;
import com.renritor.android.activity.CommonFragmentActivity;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.MonitorKeysManagerActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.MonitorKeysHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Hot monitor keywords (the legacy search page), the user's monitor keywords, the search overview dialog. */
public class MonitorKeysJobsTest extends BackendTestCase {

	@Before
	public void listsInSmallPictureMode() {
		// Sets the app model to 0 before every test, so each screen starts from the same list
		// mode.
		QApplication.getApp().setModel(0);
	}

	private SearchFragment openSearchPage() {
		// The fragment class travels under the class_key extra, and the host is expected to place
		// that fragment in R.id.main_layout, where the next lines look it up.
		Intent intent = new Intent(QApplication.getApp(), CommonFragmentActivity.class).putExtra("class_key", SearchFragment.class);
		CommonFragmentActivity host = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
		SearchFragment page = (SearchFragment) host.getSupportFragmentManager().findFragmentById(R.id.main_layout);
		// Waits for a keyword the backend's hot list is expected to hold, so callers get a page
		// whose list is already filled; the test fails if it never shows.
		assertTrue(waitUntil(() -> shown(page.getActivity()).contains("耳机")));
		return page;
	}

	private static View keyRows(SearchFragment page, String name) {
		// Searches only the inner ListView of the pull-to-refresh keyword list, not the whole
		// page.
		return withText(page.keywordList.getRefreshableView(), name);
	}

	@Test
	public void hotKeywordOpensItsGoodsList() throws Exception {
		// Signed out, a tap on a hot keyword must still open its goods list.
		signOut();
		SearchFragment page = openSearchPage();
		ListView list = page.keywordList.getRefreshableView();
		View row = (View) keyRows(page, "连衣裙").getParent();
		// Climbs from the text view to the list's direct child, because getPositionForView needs a
		// view that belongs to the list itself.
		while (row.getParent() != list)
			row = (View) row.getParent();
		// performItemClick reaches the list's OnItemClickListener the way a real tap would.
		shadowOf(list).performItemClick(list.getPositionForView(row));
		GoodsListActivity goods = follow(page.getActivity());
		assertTrue(shown(goods).contains("关注：连衣裙"));
	}

	@Test
	public void typedKeywordIsSearchedAndListedInHistory() throws Exception {
		SearchFragment page = openSearchPage();
		View start = page.getView().findViewById(R.id.search_start);
		// The start button stays disabled while the input is empty.
		assertFalse(start.isEnabled());
		page.searchInput.setText("围巾");
		// An emoji inserted between the two characters must be filtered out by the input, leaving
		// the text unchanged.
		page.searchInput.getText().insert(1, "😀");
		assertEquals("围巾", page.searchInput.getText().toString());
		assertTrue(start.isEnabled());
		start.performClick();
		// Only the started intent is checked; the goods list activity itself is never built here.
		assertEquals(GoodsListActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(waitUntil(() -> shown(page.getActivity()).contains("搜索历史") && shown(page.getActivity()).contains("围巾")));
	}

	@Test
	public void heartSubscribesAndUnsubscribesAHotKeywordOnlyWhenSignedIn() throws Exception {
		signOut();
		SearchFragment page = openSearchPage();
		heart(page, "连衣裙").performClick();
		// Signed out, the heart opens the login dialog instead of subscribing.
		assertTrue(page.loginDialog.isShowing());
		signInSeed();
		// Counts earlier getUserMonitorKeys requests, so the wait below passes only after a fresh
		// fetch for the seed user, not on stale state.
		int asked = served("act/getUserMonitorKeys").size();
		MonitorKeysHelper.get().updateData(page.getActivity());
		assertTrue(waitUntil(() -> served("act/getUserMonitorKeys").size() > asked && !MonitorKeysHelper.get().isSubscribed("连衣裙")));
		heart(page, "连衣裙").performClick();
		assertTrue(waitUntil(() -> MonitorKeysHelper.get().isSubscribed("连衣裙")));
		// The subscription is stored as a follows row of type 4 owned by user 1, with the keyword
		// as content.
		assertNotNull(find("follows", "owner", "1", "type", "4", "content", "连衣裙"));
		heart(page, "连衣裙").performClick();
		// Unsubscribing clears the local state at once, so this is checked without waiting, while
		// the backend row disappears later.
		assertFalse(MonitorKeysHelper.get().isSubscribed("连衣裙"));
		assertTrue(waitUntil(() -> find("follows", "owner", "1", "type", "4", "content", "连衣裙") == null));
	}

	private static View heart(SearchFragment page, String name) {
		View row = keyRows(page, name);
		// Climbs from the keyword's text until an ancestor contains a statusIcon, which is taken
		// as that row's heart.
		while (row.findViewById(R.id.statusIcon) == null)
			row = (View) row.getParent();
		return row.findViewById(R.id.statusIcon);
	}

	@Test
	public void myKeywordsAreListedAddedAndDeleted() throws Exception {
		signInSeed();
		// Seeds a followed keyword straight into the backend table, then refreshes the helper so
		// the manager screen lists it.
		backend.table("follows").add(map("id", "9401", "owner", "1", "type", "4", "content", "羽绒服", "ctime", "1"));
		MonitorKeysHelper.get().updateData(QApplication.getApp());
		assertTrue(waitUntil(() -> MonitorKeysHelper.get().isSubscribed("羽绒服")));
		MonitorKeysManagerActivity manager = Robolectric.buildActivity(MonitorKeysManagerActivity.class).setup().get();
		assertTrue(shown(manager).contains("羽绒服"));

		AddMonitorKeyActivity add = Robolectric.buildActivity(AddMonitorKeyActivity.class).setup().get();
		((android.widget.EditText) add.findViewById(R.id.key_edit)).setText("毛线帽");
		add.findViewById(R.id.key_add).performClick();
		// A successful add finishes the screen before the backend row exists, hence the wait that
		// follows.
		assertTrue(add.isFinishing());
		assertTrue(waitUntil(() -> find("follows", "owner", "1", "type", "4", "content", "毛线帽") != null));

		// The delete button sits beside the text inside the same row, so it is looked up from the
		// text's parent.
		View item = (View) withText(manager.getWindow().getDecorView(), "羽绒服").getParent();
		item.findViewById(R.id.delete).performClick();
		// Deleting asks for confirmation; the positive button confirms, and the seeded row 9401 is
		// removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_positive).performClick();
		assertTrue(waitUntil(() -> find("follows", "id", "9401") == null));
	}

	@Test
	public void emptyKeywordIsNotAdded() {
		signInSeed();
		AddMonitorKeyActivity add = Robolectric.buildActivity(AddMonitorKeyActivity.class).setup().get();
		int before = served("act/add_userMonitorKeys").size();
		add.findViewById(R.id.key_add).performClick();
		// Lets pending work run, so a request sent late would still be counted before the
		// comparison.
		settle();
		assertFalse(add.isFinishing());
		assertEquals(before, served("act/add_userMonitorKeys").size());
	}

	@Test
	public void searchOverviewShowsTodaysCounts() {
		SearchFragment page = openSearchPage();
		SearchOverviewDialog dialog = SearchOverviewDialog.getInstance();
		dialog.show(page.getActivity().getSupportFragmentManager(), SearchOverviewDialog.TAG);
		// dayView is null until the dialog's view exists, and empty until its data arrives.
		assertTrue(waitUntil(() -> dialog.dayView != null && dialog.dayView.getText().length() > 0));
		// The month count is never below the day count.
		assertTrue(Integer.parseInt(dialog.monthView.getText().toString()) >= Integer.parseInt(dialog.dayView.getText().toString()));
		// The day count must equal the number of overview items listed.
		assertEquals(dialog.dayView.getText().toString(), String.valueOf(dialog.overviewItems.size()));
	}
}
