/*
 * Follows a signed-out first start under Robolectric from the welcome screen, through the login
 * and customizing screens, to the main screen. Each screen is reached by clicking the control a
 * user would click, and follow then takes the activity the previous screen started. The test then
 * polls the main screen until its home channel has goods rows, a visible find tab and eight loaded
 * entries. It compares tab and entry labels with fixed text and checks every recommended goods row
 * of the backend's goods table appears among the rows drawn.
 */
package com.renritor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renritor.android.activity.CustomizingActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.UserGeneralLoginActivity;
import com.renritor.android.activity.WelcomeActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The start command: a fresh install's launcher, followed as a user does (skip login, pick a gender) to the main screen, whose home channel lists the seed's goods. */
public class StartTest extends BackendTestCase {

	@Test
	public void launcherReachesMainScreenWithSeedGoods() throws Exception {
		// Starting signed out is what sends this flow through the login screen's skip button.
		Account.get().setLoginState(false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Runs main-looper tasks posted up to a second ahead, so the welcome screen has started
		// its next activity before follow reads it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		UserGeneralLoginActivity login = follow(welcome);
		login.findViewById(R.id.activity_usergenerallogin_skip).performClick();
		// The setting defaults to true here, so reading false shows that the skip click stored it.
		assertFalse(SettingsManager.getBoolean(login, "FirstOpenedlogin", true));
		CustomizingActivity custom = follow(login);
		custom.findViewById(R.id.girl_layout).performClick();
		custom.findViewById(R.id.first_next_layout).performClick();
		assertFalse(SettingsManager.getBoolean(custom, "FirstOpenedcustom", true));
		NewMainActivity main = follow(custom);

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		List<String> rows = new ArrayList<String>();
		// homeGoods refills the same rows list on each poll, so once the wait ends rows holds the
		// goods read on the last pass.
		waitUntil(() -> !homeGoods(main, rows).isEmpty() && main.findViewById(R.id.find_tab).getVisibility() == View.VISIBLE && !entries(main).isEmpty());
		System.out.println("== " + main.getClass().getSimpleName() + "\n-- tabs\n" + texts(main.findViewById(R.id.tab_host))
				+ "-- home channel: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + "\n" + entries(main) + "\n" + String.join("\n", rows));
		assertEquals("首页\n红包\n抢抢团\n精品馆\n我的\n", texts(main.findViewById(R.id.tab_host)));
		assertEquals("推荐", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		assertEquals("预告 爆款 女装 数码 美食 特价 品牌 上新", entries(main));
		String shown = String.join("\n", rows);
		// A substring check: each recommended goods name only has to appear somewhere in the
		// joined rows, in any order.
		for (Map<String, Object> g : backend.table("goods"))
			if ("1".equals(g.get("is_recommend")))
				assertTrue(shown.contains((String) g.get("goods_name")));
	}

	/** The names of the recommend page's eight entries (empty until they are loaded). */
	static String entries(NewMainActivity main) {
		// Eight empty labels join to eight spaces, which the trim turns into an empty string, so
		// isEmpty means the entries have not loaded.
		StringBuilder names = new StringBuilder();
		for (int id : new int[] { R.id.tagName1, R.id.tagName2, R.id.tagName3, R.id.tagName4, R.id.tagName5, R.id.tagName6, R.id.tagName7, R.id.tagName8 })
			names.append(((TextView) main.findViewById(id)).getText()).append(' ');
		return names.toString().trim();
	}

	/** The goods rows of the home channel's visible list, as its adapter draws them. */
	static List<String> homeGoods(NewMainActivity main, List<String> rows) {
		// Cleared first so that repeated polls through waitUntil do not pile up rows from earlier
		// passes.
		rows.clear();
		// The fragment in tab_content holds the channel pages as child fragments, and only the one
		// with a user-visible hint and a view is read.
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
		for (Fragment f : home.getChildFragmentManager().getFragments())
			if (f != null && f.getUserVisibleHint() && f.getView() != null)
				collect(f.getView(), rows);
		return rows;
	}

	/**
	 * Invisible subtrees are skipped. A list is read through its adapter rather than its children,
	 * so rows scrolled off screen count too. getView with no recycled view draws a fresh row for
	 * each Goods item, and other items, such as headers, are left out. A list's own children are
	 * not searched.
	 */
	private static void collect(View v, List<String> rows) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
			ListAdapter a = ((AbsListView) v).getAdapter();
			for (int i = 0; i < a.getCount(); i++)
				if (a.getItem(i) instanceof Goods)
					rows.add(texts(a.getView(i, null, (ViewGroup) v)).trim().replace('\n', ' '));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), rows);
	}
}
