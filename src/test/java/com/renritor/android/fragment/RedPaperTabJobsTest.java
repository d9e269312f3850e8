/*
 * Covers the red envelope screens: NewMainActivity's tab driven by activity_config,
 * RedPaperFragment's web page and JS bridge, UnoficialRedPaperFragment's three lists, the config
 * RedPaperHelper fetches, and BaseRedPaperFragment's URL. unofficial builds RedPaperActivity,
 * switches it to the unofficial page and idles the main looper so its fragments are attached.
 * fragment picks the first fragment of a given type from a manager's list. Users and zu rows are
 * seeded with newUser, newZu and loginNew before the lists load, and the config test writes a
 * title back into the shared config row when it ends.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.BackendTestCase;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.RedPaperActivity;
import com.renritor.android.activity.RedPaperPreviewNativeActivity;
import com.renritor.android.activity.WSActivityEditActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.WebFragment;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.UnoficialActivityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Official red-envelope page, unofficial activity lists, activity config, the web list fragment. */
public class RedPaperTabJobsTest extends BackendTestCase {

	static <T> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
		// Scans in list order and returns the first instance of type, or null when none is there.
		for (Fragment f : fragments)
			if (type.isInstance(f))
				return type.cast(f);
		return null;
	}

	static RedPaperActivity unofficial() {
		RedPaperActivity screen = Robolectric.buildActivity(RedPaperActivity.class).setup().get();
		screen.findViewById(R.id.tv_no_official).performClick();
		// Drains the main looper so the unofficial tab's fragments are attached before the screen
		// is returned.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** The server's switch shows the tab at the main screen's start and on an open one (a login asks again); the tab holds the official page and the unofficial lists. */
	@Test
	public void redEnvelopeTabFollowsTheServerSwitchAndShowsOfficialAndSellerPages() throws Exception {
		backend.conf("activity_config").put("is_show_red_paper_tab", false);
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
		View tab = main.findViewById(R.id.find_tab);
		// With the switch off, the tab stays gone once the first getActivityConfig request is
		// served and settled.
		assertTrue(waitUntil(() -> !served("WsApp/getActivityConfig").isEmpty()));
		settle();
		assertEquals(View.GONE, tab.getVisibility());
		backend.conf("activity_config").put("is_show_red_paper_tab", true);
		// Turning the switch on takes effect after a login, which fetches the config again; the
		// value is also saved in SettingsManager.
		login();
		assertTrue(waitUntil(() -> tab.getVisibility() == View.VISIBLE));
		assertTrue(SettingsManager.getBoolean(main, "is_show_red_paper_tab", false));
		tab.performClick();
		ShadowLooper.idleMainLooper();
		RedPaperFragment page = fragment(main.getSupportFragmentManager().getFragments(), RedPaperFragment.class);
		// Signed in, the URL carries userid=1.
		assertEquals("https://app.example/index.php/Mobile/Weitpl/newredenvelope?userid=1", url(page.getWebView()));
		WebFragment.qgzsAndroidClass js = bridge(page.getWebView());
		// getVersion answers by loading a javascript: URL that calls Bridge.setVersion.
		js.getVersion();
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:Bridge.setVersion('0.0.2')", url(page.getWebView()));
		main.findViewById(R.id.tv_no_official).performClick();
		ShadowLooper.idleMainLooper();
		// The list redPaperList returns for 2 must end up with one entry per row in the zu table.
		assertTrue(waitUntil(() -> redPaperList(main, 2) != null && redPaperList(main, 2).getCount() == backend.table("zu").size()));
	}

	@Test
	public void signedOutOfficialPageHasNoUser() throws Exception {
		logout();
		RedPaperActivity screen = Robolectric.buildActivity(RedPaperActivity.class).setup().get();
		RedPaperFragment page = fragment(screen.getSupportFragmentManager().getFragments(), RedPaperFragment.class);
		// Signed out, the same URL has no userid parameter.
		assertEquals("https://app.example/index.php/Mobile/Weitpl/newredenvelope", url(page.getWebView()));
	}

	@Test
	public void unofficialTabListsActivitiesAndOpensPreview() throws Exception {
		// Seeds user 9200 and zu row 9210 tied to it, then logs in as a different user, 9201, to
		// view the lists.
		newUser("uid", "9200", "is_weishang", "1");
		newZu("9210", "9200", "1357");
		loginNew("9201", false);
		RedPaperActivity screen = unofficial();
		UnoficialRedPaperFragment tabs = fragment(screen.getSupportFragmentManager().getFragments(), UnoficialRedPaperFragment.class);
		// The tab titles come in this order, and fragments follows it, so index 2 is the 我发布的
		// list.
		assertEquals("[进行中, 所有, 我发布的]", tabs.titles.toString());
		BaseUnoficialRedPaperFragment going = (BaseUnoficialRedPaperFragment) tabs.fragments.get(0);
		assertTrue(waitUntil(() -> going.activityAdapter.getCount() > 0));
		int at = -1;
		// Finds activity 9210's index in the loaded data; at stays -1 if it is missing.
		for (int i = 0; i < going.mActivityData.size(); i++)
			if (((UnoficialActivityData) going.mActivityData.get(i)).id == 9210)
				at = i;
		ListView list = (ListView) going.listView.getRefreshableView();
		// Header views come before the data rows in the ListView, so their count is added to the
		// data index.
		list.performItemClick(null, at + list.getHeaderViewsCount(), 0);
		RedPaperPreviewNativeActivity preview = follow(screen);
		assertTrue(waitUntil(() -> texts(preview.getWindow().getDecorView()).contains("小店9210")));
	}

	@Test
	public void myTabOffersPublishingToSellersWhoPublishedAndATipToOthers() throws Exception {
		// User 9221 has one zu row, so its own list holds exactly one entry and offers the publish
		// button, which starts WSActivityEditActivity.
		newZu("9220", "9221", "2468");
		loginNew("9221", true);
		RedPaperActivity screen = unofficial();
		BaseUnoficialRedPaperFragment mine = (BaseUnoficialRedPaperFragment) fragment(screen.getSupportFragmentManager().getFragments(), UnoficialRedPaperFragment.class).fragments.get(2);
		assertTrue(waitUntil(() -> mine.activityAdapter.getCount() == 1));
		assertEquals("发布红包活动", texts(mine.getView().findViewById(R.id.redpaper_list_publish)).trim());
		mine.getView().findViewById(R.id.redpaper_list_publish).performClick();
		assertEquals(WSActivityEditActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// User 9222 has no zu row, and its own list shows the 该功能测试中 tip instead.
		loginNew("9222", true);
		BaseUnoficialRedPaperFragment other = (BaseUnoficialRedPaperFragment) fragment(unofficial().getSupportFragmentManager().getFragments(), UnoficialRedPaperFragment.class).fragments.get(2);
		assertTrue(texts(other.getView()).contains("该功能测试中"));
	}

	@Test
	public void activityConfigComesFromServerAndShowsOnConfirmScreen() throws Exception {
		java.util.Map<String, Object> row = find("red_paper_config", "id", "android_2");
		// Edits the shared android_2 config row in place; the end of the test writes 你的抢抢码 back
		// and refreshes the helper.
		row.put("title", "粉丝凭抢抢码领群号");
		RedPaperHelper helper = RedPaperHelper.get(RuntimeEnvironment.getApplication());
		helper.updateConfig();
		assertTrue(waitUntil(() -> helper.getRedPaperConfig() != null && "粉丝凭抢抢码领群号".equals(helper.getRedPaperConfig().title_2)));
		// desc_7 arrives in the same config fetch as the title.
		assertEquals("http://www.shop.example/index.php/Mobile/Weitpl/redEnlpActivityList?inapp=1", helper.getRedPaperConfig().desc_7);
		com.renritor.android.data.WSActivity activity = new com.renritor.android.data.WSActivity();
		activity.ws_nick_name = "小铺";
		activity.ac_start_time = "1700000000";
		activity.ws_no_type = "1";
		android.os.Bundle data = new android.os.Bundle();
		// The pay screen reads the activity as a Serializable under data inside the datas bundle.
		data.putSerializable("data", activity);
		android.app.Activity pay = Robolectric.buildActivity(com.renritor.android.activity.WSActivityPayActivity.class, new Intent().putExtra("datas", data)).setup().get();
		// The pay screen shows the title fetched into the helper.
		assertTrue(texts(pay.getWindow().getDecorView()).contains("粉丝凭抢抢码领群号"));
		row.put("title", "你的抢抢码");
		helper.updateConfig();
	}

	@Test
	public void webListFragmentOpensWithTheVisitorsIdentity() throws Exception {
		login();
		FragmentActivity host = host();
		BaseRedPaperFragment list = BaseRedPaperFragment.newInstanse(1, 2);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		// Idles the main looper so the committed fragment is attached and has loaded its URL.
		ShadowLooper.idleMainLooper();
		// The URL carries the two values passed to newInstanse along with identity_id=1 and
		// platform=android.
		assertEquals("http://redpaper-host.example/index.php/Mobile/Weitpl/redEnlpActivityList?identity_id=1&flag=2&type=1&platform=android", url(list.getWebView()));
	}
}
