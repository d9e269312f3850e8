/*
 * Opens screens directly with Robolectric rather than through navigation, passing the extras each
 * one reads, and checks the text and list rows they render from the backend data. start() sets the
 * component on the given intent and runs setup(), so each test gets an activity that has gone
 * through create, start and resume. The label test first adds a channel through LabelHelper, so
 * the delete-mode editor has a label to toggle.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.Shop;
import com.renritor.android.data.User;
import com.renritor.android.fragment.BaseGoodsListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Screens no route reaches (explore, subscription editor, channels manager, shop home): they open with their extras and show their data. */
public class LegacySubscribeScreensTest extends BackendTestCase {

	/**
	 * setClass changes the given intent and returns it, so callers can pass a bare new Intent()
	 * that carries only extras.
	 */
	private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
	}

	@Test
	public void exploreOpensOnTheShopsTab() {
		ExplorerHomeAcitvity screen = start(ExplorerHomeAcitvity.class, new Intent().putExtra("tab_key", 1));
		frames();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// instantiateItem returns the fragment for position 1, the shops tab; its root view is the
		// ListView whose rows are read.
		android.support.v4.app.Fragment shops = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1);
		String s = rows((ListView) shops.getView());
		assertTrue(s, s.contains("淘宝") && s.contains("天猫"));
		assertTrue(shown(screen).contains("发现"));
	}

	@Test
	public void subscriptionEditorShowsChannelsAndLabels() {
		FilterActivity filter = start(FilterActivity.class, new Intent());
		String s = rows(filter.listView);
		assertTrue(s, s.contains("女装") && s.contains("数码"));
		// The "type" extra picks the editor's mode: "setting" here, "dele" in the delete test.
		LabelEditActivity edit = start(LabelEditActivity.class, new Intent().putExtra("type", "setting"));
		assertTrue(shown(edit).contains("分类管理"));
	}

	@Test
	public void labelTappedInDeleteModeShowsItIsMarked() throws Exception {
		LabelHelper.get(app()).getAllLabels();
		// Loads the stored labels first, then adds channel 21, so the editor opened in "dele" mode
		// shows at least this label.
		LabelHelper.get(app()).addLabels(Channel.fromJson(new JSONObject("{id:'21',name:'连衣裙'}")));
		LabelEditActivity edit = start(LabelEditActivity.class, new Intent().putExtra("type", "dele"));
		android.view.View mark = edit.findViewById(R.id.delete_appear_gone);
		// The mark view has no click listener of its own. The loop climbs its parents to the
		// nearest view that has one, the label item, and clicks that.
		android.view.View label = mark;
		while (!label.hasOnClickListeners())
			label = (android.view.View) label.getParent();
		label.performClick();
		// The mark's state is read from the resource id its background drawable was created from.
		assertEquals(R.drawable.unfilter_item_checked, org.robolectric.Shadows.shadowOf(mark.getBackground()).getCreatedFromResId());
	}

	@Test
	public void channelsManagerListsTheChannels() {
		ChannelsManagerActivity screen = start(ChannelsManagerActivity.class, new Intent());
		String s = rows((ListView) screen.findViewById(R.id.list));
		assertTrue(s, shown(screen).contains("频道管理") && s.contains("女装") && s.contains("美食"));
	}

	@Test
	public void shopHomeListsTheShopsGoods() {
		Shop shop = Shop.fromJSON(new JSONObject(find("shops", "shop_id", "441981")));
		// The shop's dataBean travels under the same extra key the user home screen uses for a
		// User.
		UserHomeActivity1 screen = start(UserHomeActivity1.class, new Intent().putExtra("UserHomeActivy.User", (android.os.Parcelable) shop.dataBean));
		BaseGoodsListFragment list = (BaseGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The goods list fills asynchronously; once it has rows, every row must belong to shop
		// 441981.
		assertTrue(waitUntil(() -> list.mAdapter != null && list.mAdapter.getCount() > 0));
		for (int i = 0; i < list.mAdapter.getCount(); i++)
			assertEquals(441981, list.mAdapter.getItem(i).shop.dataBean.id);
		assertTrue(shown(screen).contains("淘宝"));
	}

	@Test
	public void userHomeShowsTheUser() throws Exception {
		User user = User.fromJSON(new JSONObject(map("uid", "77", "name", "小店主", "intro", "卖好货", "type", "1")));
		UserHomeActivity screen = start(UserHomeActivity.class, new Intent().putExtra("UserHomeActivy.User", (android.os.Parcelable) user));
		// getRefreshableView returns the list inside the pull-to-refresh wrapper, whose rows hold
		// the intro.
		String s = rows(screen.listView.getRefreshableView());
		assertTrue(s, shown(screen).contains("小店主") && s.contains("卖好货"));
	}
}
