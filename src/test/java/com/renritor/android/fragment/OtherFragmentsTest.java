/*
 * Hosts the subscription home fragments in a bare FragmentActivity and drives MainActivity's
 * channel menu and collection tab, checking rows against follows and channels rows seeded in the
 * backend. host adds a fragment to android.R.id.content and returns once its view exists. indexOf
 * renders each adapter row to find one by text, and pullDown feeds a synthetic drag gesture. Tests
 * wrap hosting in broadcastAfter so they go on only after the user_all_subscribed broadcast. The
 * seeded channels row is removed in a finally block under the backend's lock.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.ExplorerHomeAcitvity;
import com.renritor.android.activity.MainActivity;
import com.renritor.android.activity.SubscribeChannlesActivity;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Fragments that no other test opens: ChannelsFragment and CollectGoodsListFragment in MainActivity, the subscription home ones (nothing hosts them) in a plain activity. */
public class OtherFragmentsTest extends BackendTestCase {

	private static void follows(Object owner, String type, String content) {
		// Every row gets a fresh id and a ctime of 0.
		put("follows", "id", id(), "owner", owner, "type", type, "content", content, "ctime", "0");
	}

	private static ActivityController<FragmentActivity> host(Fragment fragment) {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now instead of later, so the fragment's view exists when host returns.
		host.get().getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	private static int indexOf(ListView list, String text) {
		// Builds each row with getView(i, null, list), with no recycled view, so rows off screen
		// are found too; returns -1 when no row holds the text.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (texts(list.getAdapter().getView(i, null, list)).contains(text))
				return i;
		return -1;
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		// Moves to 130, 160 and 700 at 50, 100 and 150 ms, then lifts at 700 at 250 ms: a
		// 600-pixel pull from the first touch.
		float[] ys = { 100, 130, 160, 700 };
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	@Test
	public void subscriptionsHomeListsKeysAndShopsAndLeadsToSubChannels() throws Exception {
		String uid = (String) signIn().get("uid");
		Account.get().setUnlocked(true); // the recommended channels shown, as after the unlock prompt
		// Seeds one type 4 keyword, two type 2 shop follows, and a type 1 follow of channel 9873,
		// which the tree below also marks as followed.
		follows(uid, "4", "碎花");
		follows(uid, "2", "441981");
		follows(uid, "2", "337590");
		follows(uid, "1", "9873");
		// The parent's name carries the uid, so its row can be told apart and found again in the
		// explorer list.
		Map<String, Object> parent = put("channels", "channel_id", "9871", "channel_name", "母婴" + uid, "valid_num", "0", "parent_id", "0", "followed_num", "5",
				"sub", new java.util.ArrayList<Object>(List.of(map("channel_id", "9872", "channel_name", "奶粉", "valid_num", "2", "parent_id", "9871", "followed_num", "3"),
						map("channel_id", "9873", "channel_name", "童装", "valid_num", "1", "parent_id", "9871", "followed_num", "2", "is_followed", true))));
		try {
			SubscribeHomeFragment home = new SubscribeHomeFragment();
			// A one-element array lets the lambda hand the controller back out.
			ActivityController<FragmentActivity>[] host = new ActivityController[1];
			assertTrue(broadcastAfter("user_all_subscribed", () -> host[0] = host(home)));
			host[0].pause().resume();
			ListView rows = home.refreshView.getRefreshableView();
			String s = rows(rows);
			// The keyword appears wrapped as #碎花#, and the shop section lists both shops.
			assertTrue(s, s.contains(home.getString(R.string.tab_my_custom)) && s.contains("#碎花#") && s.contains(home.getString(R.string.tab_shops))
					&& s.contains("童装") && s.contains("淘宝") && s.contains("天猫"));

			int channel = indexOf(rows, "童装");
			// A long press asks to unfollow; here the negative button is the one that confirms,
			// and the follows row for channel 9873 goes away.
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, channel, channel);
			click(dialog().findViewById(R.id.common_alert_negative));
			assertTrue(waitUntil(() -> find("follows", "owner", uid, "type", "1", "content", "9873") == null));
			s = rows(rows);
			assertTrue(s, !s.contains("童装") && s.contains(home.getString(R.string.tab_shops)) && s.contains("淘宝") && s.contains("天猫"));

			int shop = indexOf(rows, "淘宝");
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, shop, shop);
			click(dialog().findViewById(R.id.common_alert_negative));
			assertTrue(waitUntil(() -> find("follows", "owner", uid, "type", "2", "content", "441981") == null));
			assertFalse(rows(rows).contains("淘宝"));
			assertTrue(rows(rows).contains("天猫"));
			int last = indexOf(rows, "天猫");
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, last, last);
			click(dialog().findViewById(R.id.common_alert_negative));
			// Removing the last shop removes the shop heading too, checked without waiting.
			assertFalse(rows(rows).contains(home.getString(R.string.tab_shops)));

			// Clicks the rendered explorer row itself rather than going through the list's
			// listener.
			click(rows.getAdapter().getView(indexOf(rows, home.getString(R.string.explorer_home_title)), null, rows));
			ExplorerHomeAcitvity explore = follow(host[0].get());
			frames();
			ViewPager pager = (ViewPager) explore.findViewById(R.id.pager);
			// instantiateItem returns the page fragment at index 0, whose view is the top-level
			// channel list.
			ListView top = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
			tap(top, indexOf(top, "母婴" + uid));
			SubscribeChannlesActivity subs = follow(explore);
			// The tapped parent's id, 9871, reaches the sub-channel screen as the parent_id extra.
			assertEquals(9871, subs.getIntent().getIntExtra("parent_id", 0));
			ListView list = (ListView) subs.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
			String shown = shown(subs) + rows(list);
			assertTrue(shown, shown.contains("母婴" + uid) && shown.contains("奶粉") && shown.contains("童装"));
			// Following the first sub-channel row creates a type 1 follows row for 9872.
			click(list.getAdapter().getView(0, null, list).findViewById(R.id.follow_view));
			assertTrue(waitUntil(() -> find("follows", "owner", uid, "type", "1", "content", "9872") != null));
		} finally {
			// Removes the seeded parent under the backend's lock whether or not the test passed.
			synchronized (backend) {
				backend.table("channels").remove(parent);
			}
		}
	}

	@Test
	public void todayHomeEndsItsPullRefreshWhenTheSubscriptionsArrive() throws Exception {
		signIn();
		TodayHomeFragment2 today = new TodayHomeFragment2();
		ActivityController<FragmentActivity>[] host = new ActivityController[1];
		// Hosting triggers the first fetch; waiting for its broadcast keeps it out of the count
		// taken below.
		assertTrue(broadcastAfter("user_all_subscribed", () -> host[0] = host(today)));
		shown(host[0].get());
		int before = served("Subscribe/getAllUserFollowList_v1").size();
		// The pull must be refreshing at once, and the broadcast that follows it ends the refresh.
		assertTrue(broadcastAfter("user_all_subscribed", () -> {
			pullDown(today.refreshView);
			assertTrue(today.refreshView.isRefreshing());
		}));
		// Exactly one more getAllUserFollowList_v1 request is served for one pull, and succeeded
		// is set.
		assertEquals(before + 1, served("Subscribe/getAllUserFollowList_v1").size());
		assertFalse(today.refreshView.isRefreshing());
		assertTrue(today.succeeded);
	}

	@Test
	public void legacyMainShowsChannelMenuAndCollections() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Switching to the collection tab must show a visible CollectGoodsListFragment in
		// realtabcontent.
		tabs.setCurrentTab(MainActivity.TAB_COLECT);
		Fragment collect = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		assertTrue(collect instanceof CollectGoodsListFragment && collect.isVisible());

		// The channel menu is a separate fragment in R.id.menu whose view is the ListView itself.
		ListView channels = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.menu).getView();
		String s = rows(channels);
		assertTrue(s, s.startsWith(main.getString(R.string.followed_channel_all)) && s.contains("女装") && s.contains("数码"));
		// The all-channels entry comes first and starts checked.
		assertEquals(0, channels.getCheckedItemPosition());
		int digital = indexOf(channels, "数码");
		tap(channels, digital);
		// Tapping a channel checks it and switches back to the home tab.
		assertEquals(digital, channels.getCheckedItemPosition());
		assertEquals(MainActivity.TAB_HOME, tabs.getCurrentTab());
	}
}
