/*
 * Drives the personal-center tab of the main screen under Robolectric, checking what the hub shows
 * when signed in and when signed out, and which screen each entry starts. Each test first sets the
 * sign-in state, then opens the tab through meTab and looks up the hub view, so signIn or signOut
 * must come before meTab for the hub to render that state. Clicks are checked through the main
 * activity's shadow, which queues the intents it starts. follow turns such an intent into the next
 * screen. One test also listens on the local broadcast channel to count how often the 24-hour bar
 * is toggled.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.ui.TitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The 「我的」 tab (PersonalCenterFragment), join us, 「我的家」 (MyHomeActivity). */
public class PersonalCenterJobsTest extends BackendTestCase {

	/**
	 * The application under test, used for settings reads and for broadcast registration. The cast
	 * fails when the test class is built if the running app is not a QApplication.
	 */
	private final QApplication app = (QApplication) org.robolectric.RuntimeEnvironment.getApplication();

	@Test
	public void signedInHubShowsUserAndOpensJoinUs() throws Exception {
		Map<String, Object> u = newUser("password", "abc123", "score", "10");
		signIn(u);
		NewMainActivity main = meTab();
		View hub = hub(main);
		// The score arrives asynchronously, so the test polls until the label shows the user's
		// score of 10 with its suffix, and only then checks the other fields.
		assertTrue(waitUntil(() -> text(hub, R.id.user_score).equals("10分")));
		assertEquals(u.get("user_name"), text(hub, R.id.user_nickname));
		assertEquals("邮箱登录", text(hub, R.id.login_type_text));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.user_profile).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.user_profile_loggedout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mysetting_entry).getVisibility());

		// After this click, follow opens the started screen. The test then checks that the web
		// view loaded the hr page and that the backend really serves that page with its heading.
		hub.findViewById(R.id.join_us_layout).performClick();
		JoinUsActivity join = follow(main);
		assertEquals("加入我们", ((TitleView) join.findViewById(R.id.titleView)).getTitle().getText().toString());
		assertEquals("http://m.example/hr.html", shadowOf((android.webkit.WebView) join.findViewById(R.id.wv_joinus)).getLastLoadedUrl());
		assertTrue(fetch("http://m.example/hr.html").contains("<h1>加入我们</h1>"));
		hub.findViewById(R.id.user_profile).performClick();
		assertEquals(UserProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInEntriesOpenTheirScreens() {
		signIn(newUser("password", "abc123"));
		NewMainActivity main = meTab();
		View hub = hub(main);
		// Clears the intents queued while the tab was set up, so each getNextStartedActivity in
		// the loop matches the click just made.
		shadowOf(main).clearNextStartedActivities();
		Object[][] entries = { { R.id.qiang_order_layout, MyQiangQiangOrderActvity.class }, { R.id.coupon_layout, MyCouponActivity.class },
				{ R.id.score_detail_layout, IntegralRecordActivity.class }, { R.id.integral_layout, MyScoreActivity.class },
				{ R.id.customizing_layout, CustomizingActivity.class }, { R.id.my_collect_item_goods, AttentionGoodsListActivity.class },
				{ R.id.shared_article_layout, MySharedArticleActivity.class }, { R.id.my_share_layout, shareAppActivity.class },
				{ R.id.weixin_renzheng_layout, WeixinWapActivity.class }, { R.id.weishang_notice, ArticleCategoryActivity.class } };
		// Each pair maps a hub row to the activity its click must start. A missing intent is
		// compared as null, so a row that starts nothing fails the assertion with both names
		// instead of throwing a NullPointerException.
		for (Object[] e : entries) {
			hub.findViewById((Integer) e[0]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) e[1]).getName(), next == null ? null : next.getComponent().getClassName());
		}
		// One of the entries clicked in the loop also sets this flag, so it is checked only after
		// every row has been clicked.
		assertTrue(SettingsManager.getBoolean(app, "is_open_weishang_notice"));
		// The group entry starts an intent by data URI rather than by component, so only the URI
		// prefix is checked.
		hub.findViewById(R.id.group).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));
	}

	@Test
	public void signedOutHubAsksToLoginForWatchedGoods() throws Exception {
		signOut();
		NewMainActivity main = meTab();
		View hub = hub(main);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.user_profile_loggedout).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.user_profile).getVisibility());
		// Signed out, the watched-goods entry shows a login prompt dialog instead of its screen.
		// The dialog's positive button starts the login screen with fromWhere set to "attention".
		hub.findViewById(R.id.my_collect_item_goods).performClick();
		assertTrue(dialogTexts().contains("登录"));
		dialog().findViewById(R.id.alert_positivebutton).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginOrSignActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("attention", login.getStringExtra("fromWhere"));
		// The logged-out header's own login button also starts the login screen. Its extras are
		// not checked.
		hub.findViewById(R.id.go_to_login).performClick();
		assertEquals(LoginOrSignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hidingThe24hBarAsksOnceThenToggles() {
		signOut();
		List<String> got = new ArrayList<String>();
		// Records every action received on the change_day_goods_layout channel, so the end of the
		// test can count one broadcast per toggle.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, new IntentFilter("change_day_goods_layout"));
		NewMainActivity main = meTab();
		View hub = hub(main);
		// The bar starts shown. The first tap asks for confirmation, and confirming hides the bar
		// and stores false.
		assertTrue(checked(hub, R.id.day_goods_checkbox));
		hub.findViewById(R.id.dayGoods_layout).performClick();
		assertTrue(dialogTexts().contains("确定隐藏首页推荐中“24小时畅销”吗？"));
		dialog().findViewById(R.id.login_alert_positive).performClick();
		// Runs the main-thread work posted by the confirmation, so the stored setting and the
		// checkbox reflect it. The read below defaults to true, so false can only come from the
		// stored value.
		ShadowLooper.idleMainLooper();
		assertFalse(SettingsManager.getBoolean(app, "day_goods_layout_is_open", true));
		assertFalse(checked(hub, R.id.day_goods_checkbox));
		// Showing the bar again needs no dialog, because the second tap flips the setting at once.
		// Here the read defaults to false, so true can only come from the stored value.
		hub.findViewById(R.id.dayGoods_layout).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(dialog());
		assertTrue(SettingsManager.getBoolean(app, "day_goods_layout_is_open", false));
		assertTrue(checked(hub, R.id.day_goods_checkbox));
		// One broadcast per toggle: a missing or repeated send changes this count of 2.
		assertEquals(2, got.size());
	}

	@Test
	public void myHomeFromMainShowsHubAndLeadsToSettings() throws Exception {
		signOut();
		NewMainActivity main = meTab();
		// The home entry sits on the main activity, not in the hub. The home screen it opens
		// embeds the same hub fragment, shown here signed out, and its title's right view leads to
		// the settings screen.
		main.findViewById(R.id.home_entry).performClick();
		MyHomeActivity home = follow(main);
		assertNotNull(home.findViewById(R.id.my_home_fragment).findViewById(R.id.user_profile_loggedout));
		assertEquals(View.GONE, home.findViewById(R.id.loginBannerWrapper).getVisibility());
		((TitleView) home.findViewById(R.id.titleView)).getRightView().performClick();
		MySettingActivity settings = follow(home);
		assertNotNull(settings.findViewById(R.id.cb_push_flag));
	}
}
