/*
 * Tests the seller-centre tab and the add-fans tools it opens. openCentre taps the tab, runs
 * pending main-thread work so the fragment is attached, and waits until the two menu grids hold
 * the full set of tool ids. menuIds and tap both walk R.id.menu_grid_one and R.id.menu_grid_two by
 * adapter position and match on WeishangMenuData ids. The three tests cover a certified seller,
 * the code dialogs, and an uncertified user who is sent to join.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.*;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.WeishangMenuData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The seller centre tab (WeishangFragment) and the add-fans tools it opens. */
public class WeishangCentreJobsTest extends BackendTestCase {

	static WeishangFragment openCentre(NewMainActivity main) {
		main.findViewById(R.id.announce_tab).performClick();
		// Idles the main looper so the fragment transaction started by the tab tap runs before the
		// fragment is looked up.
		ShadowLooper.idleMainLooper();
		WeishangFragment centre = RedPaperTabJobsTest.fragment(main.getSupportFragmentManager().getFragments(), WeishangFragment.class);
		// Only the lengths are compared. Ids {1,2,3,4,5,6,13} give "1 2 3 4 5 6 13 ", which is 15
		// characters, so the wait ends once that many characters are present.
		assertTrue(waitUntil(() -> menuIds(centre).length() == "1 2 3 4 5 6 13 ".length()));
		return centre;
	}

	/** The tool ids the two grids show, sorted. */
	static String menuIds(WeishangFragment centre) {
		// The TreeSet sorts ids and drops duplicates. Items with id 0 or less are skipped, so
		// cells without a real tool are not counted.
		java.util.TreeSet<Integer> ids = new java.util.TreeSet<Integer>();
		for (int g : new int[] { R.id.menu_grid_one, R.id.menu_grid_two }) {
			WeishangMenuAdapter a = (WeishangMenuAdapter) ((GridView) centre.getView().findViewById(g)).getAdapter();
			for (int i = 0; i < a.getCount(); i++)
				if (a.getMenuItem(i).id > 0)
					ids.add(a.getMenuItem(i).id);
		}
		StringBuilder out = new StringBuilder();
		for (int id : ids)
			out.append(id).append(' ');
		return out.toString();
	}

	/** Taps the tool with menu id {@code id}. */
	static void tap(WeishangFragment centre, int id) {
		for (int g : new int[] { R.id.menu_grid_one, R.id.menu_grid_two }) {
			GridView grid = (GridView) centre.getView().findViewById(g);
			WeishangMenuAdapter a = (WeishangMenuAdapter) grid.getAdapter();
			for (int i = 0; i < a.getCount(); i++)
				if (a.getMenuItem(i).id == id)
					grid.performItemClick(null, i, i);
		}
	}

	@Test
	public void certifiedSellerSeesCodeAndToolsAndEachToolOpensItsScreen() throws Exception {
		loginCertifiedSeller("9800");
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
		WeishangFragment centre = openCentre(main);
		// The header lists the two tool group titles, then the seller's display name and code.
		assertTrue(texts(centre.getView()).contains("找潜在客户（加非微商粉）\n找潜在代理（加微商粉）\n用户9800\n9800"));
		WeishangMenuAdapter fans = (WeishangMenuAdapter) ((GridView) centre.getView().findViewById(R.id.menu_grid_one)).getAdapter();
		assertEquals("文章加粉", fans.getMenuItem(0).title);
		// screens and ids are paired by index. getNextStartedActivity removes each intent as it is
		// read, so each loop turn sees only its own tap.
		Class<?>[] screens = { ContactsActivity.class, WeiqunAddFansActivity.class, LianmengAddFansActivity.class, MiaowenAddFansActivity.class,
				FreedomAddFansActivity.class, EventAddFansActivity.class, UnoficialAddFansActivity.class };
		int[] ids = { 1, 2, 3, 4, 5, 6, 13 };
		for (int i = 0; i < ids.length; i++) {
			tap(centre, ids[i]);
			Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The started screen gets the tapped WeishangMenuData under the bundle extra datas,
			// key data, carrying the same id.
			assertEquals(ids[i], ((WeishangMenuData) next.getBundleExtra("datas").getSerializable("data")).id);
		}
	}

	@Test
	public void codeAndPromotionDialogsShowTheSellersWords() throws Exception {
		loginCertifiedSeller("9810");
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
		WeishangFragment centre = openCentre(main);
		centre.getView().findViewById(R.id.tiantianshouye_daima2).performClick();
		// The code dialog shows the seller's code 9810 under its title.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我的抢抢码\n9810"));
		centre.getView().findViewById(R.id.tiantianshouye_daima3).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("输入我的抢抢码9810领红包"));
	}

	@Test
	public void uncertifiedSellerIsAskedToJoinTheAlliance() throws Exception {
		// Signs in a user without certification, in contrast to loginCertifiedSeller in the other
		// tests.
		loginNew("9820", true);
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
		WeishangFragment centre = openCentre(main);
		tap(centre, 2);
		// Tapping a tool starts nothing for this user; a LoginAlertDialog is shown instead.
		assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
		LoginAlertDialog ask = (LoginAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("请先加入微商联盟"));
		ask.findViewById(R.id.login_alert_positive).performClick();
		JoinWeishangActivity join = follow(main);
		// The join page's address carries the user id 9820 before a signature segment.
		assertTrue(url(join.getWebView()).startsWith("https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/9820/usign/"));
	}
}
