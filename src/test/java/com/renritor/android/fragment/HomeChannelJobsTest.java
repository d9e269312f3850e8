/*
 * These tests cover the home tab of NewMainActivity. Its RecommendHomeFragment holds a ViewPager
 * with one page fragment per tag name. openHome builds the main screen and waits until the tag
 * list has been served and the names include both a channel tag and the history page. page() then
 * swipes to a tag and waits for that page's view. Tests reach rows through adapter views, follow
 * activities started from main, and check the backend's requests with asked.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.activity.TaoHotGoodsActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.data.TagHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The home tab: a pager page per channel tag; the channel, recommend, forecast, best-seller and history pages. */
public class HomeChannelJobsTest extends BackendTestCase {

	/**
	 * openHome sets both fields and page() uses them; every test here calls openHome first.
	 */
	private NewMainActivity main;
	private RecommendHomeFragment home;

	private void openHome() {
		// webViewTag is static, so it is reset to 0 before the build to keep an earlier test's
		// value out of this one.
		NewMainActivity.webViewTag = 0;
		main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home = (RecommendHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
		// the channel tags the stand-in serves once per process rebuild the pages: pick pages after that
		assertTrue(waitUntil(() -> !served("Subscribe/getTagList_v2").isEmpty() && home.tagNames.contains("数码") && home.tagNames.contains("足迹")));
		settle();
	}

	/** Swipes the pager to the page of that tag name. */
	@SuppressWarnings("unchecked")
	private <F> F page(String name) {
		// indexOf gives -1 for a name that is not in tagNames, so callers must pass names openHome
		// has loaded.
		int i = home.tagNames.indexOf(name);
		RecommendHomeFragment.viewPager.setCurrentItem(i);
		// The wait's result is ignored, so a page that never gets a view fails later in the
		// caller.
		waitUntil(() -> home.fragments.get(i) instanceof android.support.v4.app.Fragment && ((android.support.v4.app.Fragment) home.fragments.get(i)).getView() != null);
		return (F) home.fragments.get(i);
	}

	private static void tapRow(ListView list, int row) {
		// Row is offset by the header count, so row 0 is the first goods.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	/** The current price the row of that goods shows. */
	private static String price(List<Goods> goods, ListView list, String name) {
		// The goods is looked up by name and its index shifted by the header count to get the
		// adapter position; get() throws if the name is missing.
		int at = list.getHeaderViewsCount() + goods.indexOf(goods.stream().filter(x -> x.name.equals(name)).findFirst().get());
		return ((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.pricePView)).getText().toString();
	}

	@Test
	public void homePagerHasAPagePerTagAndPriceSortOpensTheSortedList() throws Exception {
		openHome();
		// 搜索 is first, 推荐 second and 足迹 last, and the tag pages between them each get a fragment
		// type chosen for that tag.
		assertEquals("搜索", home.tagNames.get(0));
		assertEquals("推荐", home.tagNames.get(1));
		assertEquals("足迹", home.tagNames.get(home.tagNames.size() - 1));
		assertTrue(home.fragments.get(home.tagNames.indexOf("预告")) instanceof SimpleAnnouncelGoodsListFragment);
		assertTrue(home.fragments.get(home.tagNames.indexOf("爆款")) instanceof SimpleExplosionGoodsListFragment);
		assertTrue(home.fragments.get(home.tagNames.indexOf("足迹")) instanceof RecordGoodsListFragment);
		assertTrue(home.fragments.get(home.tagNames.indexOf("数码")) instanceof SimpleChannelGoodsListFragment);
		page("数码");
		// The sort button is visible on a channel page. Choosing price sort hides the panel and
		// opens the filter list for that tag.
		View filter = home.getView().findViewById(R.id.filter_sort_btn);
		assertEquals(View.VISIBLE, filter.getVisibility());
		filter.performClick();
		home.getView().findViewById(R.id.price_sort_btn).performClick();
		assertEquals(View.GONE, home.getView().findViewById(R.id.sort_panel).getVisibility());
		FilterGoodsListActivity sorted = follow(main);
		assertEquals("数码", sorted.getIntent().getStringExtra("name"));
		BaseFilterGoodsListFragment list = (BaseFilterGoodsListFragment) sorted.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		assertTrue(waitUntil(() -> list.mGoods.size() > 1));
		// 数码 is requested as tag 2 with sort_type 2 and sort_rule 2, and the first two goods come
		// back in non-decreasing price order.
		assertTrue(asked("Goods/getTagGoodsList_v1", "tag_id", "2", "sort_type", "2", "sort_rule", "2"));
		assertTrue(list.mGoods.get(0).price <= list.mGoods.get(1).price);
	}

	@Test
	public void channelPageListsTheTagsGoodsAndATapOpensTheShopPage() throws Exception {
		// The price 66.50 keeps its decimals in the row, while the seeded 89 shows as a whole
		// number.
		Map<String, Object> g = goods("goods_name", "B2测试连衣裙", "tags", "1:女装", "price", "66.50");
		// A goods in the same tag with stop_time 1000 must not be listed.
		goods("goods_name", "B2已结束连衣裙", "tags", "1:女装", "stop_time", "1000");
		openHome();
		SimpleChannelGoodsListFragment channel = page("女装");
		assertTrue(waitUntil(() -> rows(channel.getListView()).contains("B2测试连衣裙")));
		String rows = rows(channel.getListView());
		assertTrue(rows.contains("春季新款碎花连衣裙"));
		assertFalse(rows.contains("数码") || rows.contains("B2已结束连衣裙"));
		assertEquals("￥66.50", price(channel.mGoods, channel.getListView(), "B2测试连衣裙"));
		assertEquals("￥89", price(channel.mGoods, channel.getListView(), "春季新款碎花连衣裙"));
		tapRow(channel.getListView(), channel.mGoods.indexOf(channel.mGoods.stream().filter(x -> x.name.equals("B2测试连衣裙")).findFirst().get()));
		OrignalWebActivity web = follow(main);
		// The tapped row opens the web screen on a link ending in /go/ followed by the goods id.
		assertTrue(web.getIntent().getDataString().endsWith("/go/" + g.get("goods_id")));
	}

	@Test
	public void recommendPageShowsRecommendedGoodsWelfareAndTheHotBar() throws Exception {
		// Both home sections are switched on before openHome, so the page is built with them.
		SettingsManager.setBooleanValue(QApplication.getApp(), "welfare_layout_is_open", true);
		SettingsManager.setBooleanValue(QApplication.getApp(), "day_goods_layout_is_open", true);
		goods("goods_name", "B2推荐手机", "is_recommend", "1");
		goods("goods_name", "B2不推荐手机");
		// Using topSales() as the sale count is meant to put this goods first in the hot bar,
		// whose first name is checked below.
		goods("goods_name", "B2热卖榜首", "is_hot", true, "sale_count", topSales());
		// An article with an empty channel_list is still expected in the article list.
		addArticle(id(), "1", "穿搭", "B2无栏目文章").put("channel_list", List.of());
		openHome();
		SimpleChannelGoodsListFragment recommend = page("推荐");
		assertTrue(waitUntil(() -> rows(recommend.getListView()).contains("B2推荐手机")));
		assertFalse(rows(recommend.getListView()).contains("B2不推荐手机"));
		assertEquals("￥89", price(recommend.mGoods, recommend.getListView(), "B2推荐手机"));
		assertEquals("￥1299", price(recommend.mGoods, recommend.getListView(), "国产旗舰智能手机 64G"));
		assertTrue(waitUntil(() -> "B2热卖榜首".equals(((TextView) recommend.welfareLayout.getRootView().findViewById(R.id.goodsName1)).getText().toString())));
		assertEquals(View.VISIBLE, recommend.dayGoodsLayout.getVisibility());
		assertTrue(waitUntil(() -> rows(recommend.articleListView).contains("B2无栏目文章")));
		// The close icon asks for confirmation in a popup; confirming stores
		// welfare_layout_is_open as false and hides the section.
		recommend.welfareLayout.getRootView().findViewById(R.id.welfare_close_icon).performClick();
		View popup = shadowOf(QApplication.getApp()).getLatestPopupWindow().getContentView();
		assertEquals("不感兴趣，隐藏“精选福利”？", ((TextView) popup.findViewById(R.id.content_tips)).getText().toString());
		popup.findViewById(R.id.tips_ok).performClick();
		assertFalse(SettingsManager.getBoolean(main, "welfare_layout_is_open", true));
		assertTrue(waitUntil(() -> recommend.welfareLayout.getVisibility() == View.GONE));
		recommend.welfareLayout.getRootView().findViewById(R.id.hot_goods_entry).performClick();
		assertTrue(follow(main) instanceof TaoHotGoodsActivity);
	}

	@Test
	public void tagGridEntryWithSubTagsOpensTheTagAndItsSubTags() throws Exception {
		Context app = QApplication.getApp();
		// Index tags are refreshed first and must reach at least eight, so the grid has a slot
		// tagName3.
		TagHelper.get(app).updateIndexTags(app);
		assertTrue(waitUntil(() -> TagHelper.get(app).getIndexTags().size() >= 8));
		goods("goods_name", "B2子标签连衣裙", "tags", "101:连衣裙");
		openHome();
		SimpleChannelGoodsListFragment recommend = page("推荐");
		View grid = recommend.welfareLayout.getRootView();
		// The fourth grid slot is expected to be 女装. Tapping it requests sub-tags with fatherTagId
		// 1 before the tags screen starts.
		assertTrue(waitUntil(() -> "女装".equals(((TextView) grid.findViewById(R.id.tagName3)).getText().toString())));
		grid.findViewById(R.id.tagItem3).performClick();
		assertTrue(waitUntil(() -> asked("Subscribe/getTagList_v3", "fatherTagId", "1") && shadowOf(main).peekNextStartedActivity() != null));
		SimpleTagsGoodsActivity tags = follow(main);
		assertTrue(texts(tags.getWindow().getDecorView()).contains("女装"));
		TagsGoodsCommonFragment common = (TagsGoodsCommonFragment) tags.getSupportFragmentManager().findFragmentById(R.id.goods_container);
		// The first tab is 全部, the sub-tag 连衣裙 follows, and the 全部 page includes the goods tagged
		// with sub-tag 101.
		assertEquals("全部", common.tabTitles.get(0));
		assertTrue(common.tabTitles.contains("连衣裙"));
		SimpleChannelGoodsListFragment all = (SimpleChannelGoodsListFragment) common.fragments.get(0);
		assertTrue(waitUntil(() -> all.mGoods.stream().anyMatch(x -> x.name.equals("B2子标签连衣裙"))));
	}

	@Test
	public void forecastPageSetsAReminderSevenMinutesBeforeTheStart() throws Exception {
		signInSeed();
		// The start is two hours ahead, in seconds, and the alarm must fire seven minutes earlier
		// in milliseconds: start*1000 - 420000.
		long start = System.currentTimeMillis() / 1000 + 7200;
		goods("goods_name", "B3预告大衣", "tags", "55:预告", "start_time", String.valueOf(start));
		openHome();
		SimpleAnnouncelGoodsListFragment forecast = page("预告");
		assertTrue(waitUntil(() -> forecast.mGoods.stream().anyMatch(x -> x.name.equals("B3预告大衣"))));
		ListView list = (ListView) forecast.mList.getRefreshableView();
		int at = list.getHeaderViewsCount() + forecast.mGoods.indexOf(forecast.mGoods.stream().filter(x -> x.name.equals("B3预告大衣")).findFirst().get());
		// The button text is read from the same view before and after the click, so the toggle to
		// 取消提醒 happens in place.
		Button remind = (Button) list.getAdapter().getView(at, null, list).findViewById(R.id.announce_btn);
		assertEquals("提醒我", remind.getText().toString());
		remind.performClick();
		assertEquals("取消提醒", remind.getText().toString());
		assertEquals(main.getString(R.string.detail_alarm_clock_success), ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Only the exact trigger time is matched among all scheduled alarms, so other alarms do
		// not affect the check.
		assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == start * 1000 - 7 * 60 * 1000));
	}

	@Test
	public void forecastReminderSignedOutAsksToSignIn() throws Exception {
		// When signed out, the same reminder button is expected to show a dialog asking the user
		// to sign in.
		signOut();
		goods("goods_name", "B3未登录预告", "tags", "55:预告", "start_time", String.valueOf(System.currentTimeMillis() / 1000 + 7200));
		openHome();
		SimpleAnnouncelGoodsListFragment forecast = page("预告");
		assertTrue(waitUntil(() -> forecast.mGoods.stream().anyMatch(x -> x.name.equals("B3未登录预告"))));
		ListView list = (ListView) forecast.mList.getRefreshableView();
		int at = list.getHeaderViewsCount() + forecast.mGoods.indexOf(forecast.mGoods.stream().filter(x -> x.name.equals("B3未登录预告")).findFirst().get());
		list.getAdapter().getView(at, null, list).findViewById(R.id.announce_btn).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后才能设置开抢提醒"));
	}

	@Test
	public void bestSellerPageListsTheHotGoodsOfTheDayAndEachRowOpensItsGoods() throws Exception {
		goods("goods_name", "B4爆款音箱", "tags", "76:爆款");
		goods("goods_name", "B4爆款耳机", "tags", "76:爆款");
		openHome();
		SimpleExplosionGoodsListFragment best = page("爆款");
		assertTrue(waitUntil(() -> rows(best.getListView()).contains("B4爆款耳机")));
		assertFalse(rows(best.getListView()).contains("春季新款碎花连衣裙"));
		// The best-seller page requests tag 76 with status 1, and B4爆款耳机 is expected in the first
		// row.
		assertTrue(asked("Goods/getTagGoodsList_v1", "tag_id", "76", "status", "1"));
		assertEquals("B4爆款耳机", best.mGoods.get(0).name);
		assertEquals("￥199", price(best.mGoods, best.getListView(), "蓝牙降噪耳机"));
		// The first and last rows are checked: each tap starts an activity whose data extra is the
		// goods at that row.
		for (int row : new int[] { 0, best.mGoods.size() - 1 }) {
			tapRow(best.getListView(), row);
			assertEquals(best.mGoods.get(row).id, ((Goods) shadowOf(main).getNextStartedActivity().getParcelableExtra("data")).id);
		}
	}

	/** With the main screen up: a dislike on the 推荐 page sends its reason and takes the goods off the home lists. */
	@Test
	public void dislikeOnTheRecommendPageTakesTheGoodsOffTheHomeLists() throws Exception {
		// The goods is both recommended and in the forecast tag, so it shows on two pages, and the
		// dislike on 推荐 must remove it from both.
		goods("goods_name", "B14不喜欢的预告", "is_recommend", "1", "tags", "55:预告", "start_time", String.valueOf(System.currentTimeMillis() / 1000 + 7200));
		openHome();
		SimpleAnnouncelGoodsListFragment forecast = page("预告");
		assertTrue(waitUntil(() -> forecast.mGoods.stream().anyMatch(x -> x.name.equals("B14不喜欢的预告"))));
		SimpleChannelGoodsListFragment recommend = page("推荐");
		assertTrue(waitUntil(() -> recommend.mGoods.stream().anyMatch(x -> x.name.equals("B14不喜欢的预告"))));
		int at = recommend.mGoods.indexOf(recommend.mGoods.stream().filter(x -> x.name.equals("B14不喜欢的预告")).findFirst().get());
		// The row's collection_layout opens a popup. Its second button leads to a reason list, and
		// picking the first reason sends the dislike.
		recommend.mAdapter.getView(at, null, recommend.getListView()).findViewById(R.id.collection_layout).performClick();
		shadowOf(QApplication.getApp()).getLatestPopupWindow().getContentView().findViewById(R.id.popBtn_two).performClick();
		ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		assertTrue(waitUntil(() -> "评价成功".equals(toast())));
		assertTrue(waitUntil(() -> recommend.mGoods.stream().noneMatch(x -> x.name.equals("B14不喜欢的预告"))));
		// The forecast page is checked right after the recommend page updates, with no wait of its
		// own.
		assertTrue(forecast.mGoods.stream().noneMatch(x -> x.name.equals("B14不喜欢的预告")));
	}

	@Test
	public void historyPageListsTheGoodsLastTapped() throws Exception {
		goods("goods_name", "B5看过的围裙", "tags", "1:女装", "has_wap", false);
		openHome();
		SimpleChannelGoodsListFragment channel = page("女装");
		assertTrue(waitUntil(() -> channel.mGoods.stream().anyMatch(x -> x.name.equals("B5看过的围裙"))));
		// Tapping the goods on 女装 is what records it for the 足迹 page opened next.
		tapRow(channel.getListView(), channel.mGoods.indexOf(channel.mGoods.stream().filter(x -> x.name.equals("B5看过的围裙")).findFirst().get()));
		RecordGoodsListFragment history = page("足迹");
		// The most recently tapped goods comes first in goodsList and is also drawn in the page's
		// list.
		assertEquals("B5看过的围裙", history.goodsList.get(0).name);
		assertTrue(lists(history.getView()).contains("B5看过的围裙"));
	}
}
