/*
 * Drives MainActivity with its StartGuideDialog, a MyHomeFragment added onto it, and
 * StartGuideActivity under Robolectric. swipeLeft feeds a raw touch sequence to a ViewPager, and
 * on the last guide page that swipe ends the guide. The main-screen test listens on
 * LocalBroadcastManager for start_guide_finished and reads the values the guide writes through
 * SettingsManager. The 我的家 test reaches the pull-to-refresh listener by reflection to fire a
 * pull-up. It checks both the request that goes out and that the row count stays the same.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.fragment.HomeListFragment;
import com.renritor.android.fragment.MyHomeFragment;
import com.renritor.android.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/** The legacy sliding-menu main screen and the start guide, started directly (nothing in the app opens them). */
public class LegacyMainScreensTest extends BackendTestCase {

	/**
	 * Used both to register the broadcast receiver and to read SettingsManager values.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** A finger moving from right to left over {@code view}. */
	private static void swipeLeft(View view) {
		// All four events share the down time t, and their event times step by 50 ms. x falls from
		// 300 to 200 to 20 at a fixed y of 100, a 280-pixel drag to the left over 150 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 100, 0));
	}

	@Test
	public void legacyMainOpensWithTabsAndGuideOverlay() {
		List<String> got = new ArrayList<String>();
		// The receiver is registered before MainActivity is built so the broadcast sent when the
		// guide closes is not missed. got keeps each action in order, so the final check also
		// shows it arrived exactly once.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, new IntentFilter("start_guide_finished"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		StringBuilder titles = new StringBuilder();
		// Each indicator is read through the ShadowTabSpec for its tag, in home, notify, collect,
		// settings order. Each title is followed by a newline, so the expected string ends with
		// one.
		for (String tag : new String[] { "home", "notify", "collect", "settings" })
			titles.append(((TextView) ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs).getSpecByTag(tag))).getIndicatorAsView()).getText()).append('\n');
		assertEquals("抢抢购物助手\n提醒\n收藏\n设置\n", titles.toString());
		// Switching tabs swaps the fragment held in realtabcontent: SettingsFragment for
		// TAB_SETTINGS, HomeListFragment for TAB_HOME.
		tabs.setCurrentTab(MainActivity.TAB_SETTINGS);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof SettingsFragment);
		tabs.setCurrentTab(MainActivity.TAB_HOME);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof HomeListFragment);

		// The guide sits over the freshly built main screen as a DialogFragment found by
		// StartGuideDialog.TAG.
		DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(StartGuideDialog.TAG);
		ViewPager pager = (ViewPager) guide.getView().findViewById(R.id.img_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Moving to index 2, the last of 3 pages, stores that index under FirstOpenedPosition.
		pager.setCurrentItem(2);
		assertEquals(2, SettingsManager.getInt(app, "FirstOpenedPosition"));
		// Idling the main looper lets pending main-thread work run after the swipe. Only then are
		// FirstOpenedVersion, the broadcast and the dialog's removal checked.
		swipeLeft(pager);
		ShadowLooper.idleMainLooper();
		assertEquals(StartGuideDialog.FIRST_OPEN_VERSION, SettingsManager.getInt(app, "FirstOpenedVersion"));
		assertEquals("[start_guide_finished]", got.toString());
		assertNull(main.getSupportFragmentManager().findFragmentByTag(StartGuideDialog.TAG));
	}

	/** The old 「我的家」 (MyHomeFragment, on MainActivity): a pull-up on its watched and collected lists asks for the items after
	 *  those shown, and adds none of them again. */
	@Test
	public void myHomeListsPullUpForTheItemsAfterThoseShown() throws Exception {
		// Goods 1 and 2 are put both in collections and in look_notes for this user, so each list
		// starts with 2 rows.
		java.util.Map<String, Object> u = signIn(newUser("password", "abc123"));
		for (String g : new String[] { "1", "2" }) {
			put("collections", "uid", u.get("uid"), "goods_id", g);
			put("look_notes", "owner", u.get("uid"), "goods_id", g);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyHomeFragment home = new MyHomeFragment();
		// executePendingTransactions commits the add right away, so home.getView() is not null on
		// the next line.
		main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		PullToRefreshListView list = (PullToRefreshListView) home.getView().findViewById(R.id.union_listview);
		// mOnRefreshListener2 is private in PullToRefreshBase, so it is read by reflection and its
		// onPullUpToRefresh is called directly.
		java.lang.reflect.Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		pull.setAccessible(true);
		// The ListView's adapter is a HeaderViewListAdapter. Its wrapped adapter counts only the
		// item rows, not the header and footer views.
		ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		for (String type : new String[] { "remember", "collection" }) {
			// The remember list shows first; clicking right_tab switches to the collection list
			// before the second round.
			if (type.equals("collection"))
				home.getView().findViewById(R.id.right_tab).performClick();
			assertTrue(waitUntil(() -> rows.getCount() == 2));
			((PullToRefreshBase.OnRefreshListener2) pull.get(list)).onPullUpToRefresh(list);
			// With 2 rows shown, the pull-up must ask act/getlist for this type with sn 2. After
			// settle lets the reply in, a count still at 2 shows no shown row was added again.
			assertTrue(waitUntil(() -> asked("act/getlist", "type", type, "sn", "2")));
			settle();
			assertEquals(2, rows.getCount());
		}
	}

	@Test
	public void startGuideScreenLeadsToFirstRunLogin() {
		// On the first of 3 pages a swipe starts nothing. On page index 2 a swipe starts
		// UserGeneralLoginActivity and finishes the guide.
		StartGuideActivity guide = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.img_pager);
		assertEquals(3, pager.getAdapter().getCount());
		swipeLeft(pager);
		assertNull(shadowOf(guide).getNextStartedActivity());
		pager.setCurrentItem(2);
		swipeLeft(pager);
		assertEquals(UserGeneralLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
