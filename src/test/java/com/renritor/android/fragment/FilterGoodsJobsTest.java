/*
 * These tests cover the filter drawer of FilterGoodsListActivity and the locked tag. open() seeds
 * a new tag with two goods from different shops and opens the list as a home entry would. It keeps
 * the screen and its list fragment in fields for the test to use. Filter choices are made through
 * the sliding menu, which field() reads by reflection. Each check pairs the request the backend
 * received, via asked, with what the fragment's mGoods holds afterwards.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.EditShareLockActivity;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.ConfigDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A tag's goods with filters (shop, time slot) in FilterGoodsListActivity, and the locked five-yuan tag. */
public class FilterGoodsJobsTest extends BackendTestCase {

	private FilterGoodsListActivity screen;
	private BaseFilterGoodsListFragment list;

	/** Opens the list as a home tag entry does; the tag is new, with a Taobao and a Tmall goods. */
	private String open(String tag, String name) throws Exception {
		// The tag row is stored before any goods refer to it through the id:name form used in
		// their tags field.
		put("tags", "tag_id", tag, "tag_name", name, "parent_id", "-1", "channel_id", "0", "is_top", "0", "icons", Map.of());
		goods("goods_name", name + "淘宝款", "tags", tag + ":" + name, "has_wap", false, "shop", Map.of("shop_id", "441981", "shop_name", "淘宝", "avatar", Map.of("big", "")));
		goods("goods_name", name + "天猫款", "tags", tag + ":" + name, "has_wap", false, "shop", Map.of("shop_id", "337590", "shop_name", "天猫", "avatar", Map.of("big", "")));
		FragmentActivity host = host();
		// The tag id is parsed to an int here, so open() only works with numeric tag ids.
		FilterGoodsListActivity.startActivity(host, "http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 1, name, Integer.parseInt(tag), 0, 0, 0);
		screen = follow(host);
		list = (BaseFilterGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		// Both seeded goods must be loaded before any filter is applied; otherwise a later count
		// of 1 could just be an unfinished load.
		assertTrue(waitUntil(() -> list.mGoods.size() == 2));
		return tag;
	}

	@Test
	public void shopFilterKeepsOnlyThatShopsGoods() throws Exception {
		String tag = open(id(), "B6围巾");
		screen.findViewById(R.id.filter_tags).performClick();
		View menu = (View) field(screen, "slidingMenu");
		// The loop only checks that the four time-slot labels are present in the drawer.
		for (String slot : new String[] { "早场  02:00-11:00", "午场  11:00-18:00", "晚场  18:00-23:00", "夜场  23:00-02:00" })
			assertTrue(texts(menu).contains(slot));
		((RadioGroup) menu.findViewById(R.id.rg_shops)).check(R.id.shop_radio1);
		menu.findViewById(R.id.bt_confirm).performClick();
		assertTrue(waitUntil(() -> asked("Goods/getTagGoodsList_v1", "tag_id", tag, "shops", "337590") && list.mGoods.size() == 1));
		assertEquals("B6围巾天猫款", list.mGoods.get(0).name);
		assertTrue(rows((ListView) list.mList.getRefreshableView()).contains("B6围巾天猫款"));
		// The second sort tab keeps the shop filter and adds sort_type 5 and sort_rule 1 to the
		// next request.
		click(screen, R.id.sort_layout_2);
		assertTrue(waitUntil(() -> asked("Goods/getTagGoodsList_v1", "tag_id", tag, "shops", "337590", "sort_type", "5", "sort_rule", "1")));
	}

	/** Chooses the drawer's time slot and sex, confirms and returns the names the list then holds (in name order). */
	private String filter(int time, int sex, String expected) throws Exception {
		screen.findViewById(R.id.filter_tags).performClick();
		View menu = (View) field(screen, "slidingMenu");
		((RadioGroup) menu.findViewById(R.id.rg_time)).check(time);
		((RadioGroup) menu.findViewById(R.id.rg_sex)).check(sex);
		menu.findViewById(R.id.bt_confirm).performClick();
		// The result of waitUntil is ignored, so a mismatch shows up as an assertEquals difference
		// at the caller. settle then lets late updates land before the names are read again.
		waitUntil(() -> names().equals(expected));
		settle();
		return names();
	}

	private String names() {
		// The names are sorted, so the comparison does not depend on list order, and they are
		// joined with single spaces.
		return list.mGoods.stream().map(g -> g.name).sorted().collect(java.util.stream.Collectors.joining(" "));
	}

	@Test
	public void timeSlotAndSexEachKeepOnlyTheGoodsThatMatch() throws Exception {
		String tag = open(id(), "B6披肩");
		// The first time slot of the config manager is the reference point, and each goods gets a
		// last_create_time_gid of the form time_n at offsets of 600 and 1200 before or after it.
		long slot = Long.parseLong((String) ((Map<?, ?>) ((ConfigDataManager) field(screen, "configManager")).getTimes().get(0)).get("time"));
		find("goods", "goods_name", "B6披肩淘宝款").put("last_create_time_gid", (slot - 600) + "_1");
		find("goods", "goods_name", "B6披肩天猫款").put("last_create_time_gid", (slot - 1200) + "_2");
		goods("goods_name", "B6披肩男款", "tags", tag + ":B6披肩", "sex", "1", "last_create_time_gid", (slot + 600) + "_3");
		goods("goods_name", "B6披肩男新款", "tags", tag + ":B6披肩", "sex", "1", "last_create_time_gid", (slot + 1200) + "_4");
		// The first filter also sends the slot as last_create_time_gid. The other two filters use
		// time_radio0 and vary only sex: sex_radio1 keeps the two goods with sex 1, and sex_radio2
		// keeps the other pair.
		String women = "B6披肩天猫款 B6披肩淘宝款", men = "B6披肩男新款 B6披肩男款";
		assertEquals(women, filter(R.id.time_radio1, R.id.sex_radio0, women));
		assertTrue(asked("Goods/getTagGoodsList_v1", "tag_id", tag, "last_create_time_gid", String.valueOf(slot)));
		assertEquals(men, filter(R.id.time_radio0, R.id.sex_radio1, men));
		assertEquals(women, filter(R.id.time_radio0, R.id.sex_radio2, women));
	}

	@Test
	public void lockedFiveYuanGoodsAskForAShareFirst() throws Exception {
		// is_open_clock is turned off before tag 113 opens, so tapping its first goods shows a
		// lock dialog and starts no activity until the positive button is pressed.
		SettingsManager.setBooleanValue(QApplication.getApp(), "is_open_clock", false);
		open("113", "五元专区");
		ListView lv = (ListView) list.mList.getRefreshableView();
		// The position getHeaderViewsCount() is the first goods row after any header views.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog, dialog.contains("五元专区已上锁"));
		assertEquals(null, shadowOf(screen).peekNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_positive).performClick();
		assertEquals(EditShareLockActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * getDeclaredField looks only at the object's own class, so fields declared in a superclass
	 * are not found.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
