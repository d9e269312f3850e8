/*
 * Opens the 我的 tab through meTab and hub, taps a mall shortcut, and follows the list screen it
 * starts. pick then taps a row and follows into the OrderWebViewActivity that row starts. Each
 * test checks that page's title and the URL its WebView last loaded. The cart test also feeds the
 * page's WebViewClient a login URL, to check that the page finishes and a popup explains how to
 * sign in.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.ui.TitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The mall shortcuts of the 「我的」 tab: cart, orders and trial centre lists of the stand-in's shops, each opening the shop's page (OrderWebViewActivity). */
public class MallShortcutsJobsTest extends BackendTestCase {

	private static OrderWebViewActivity pick(Activity a, int list, int row) throws Exception {
		ListView l = (ListView) a.findViewById(list);
		// performItemClick needs a row view, so the adapter builds one for the row, and the row
		// index serves as both position and id.
		l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
		return follow(a);
	}

	private static String title(OrderWebViewActivity w) {
		return ((TitleView) w.findViewById(R.id.title_view)).getTitle().getText().toString();
	}

	@Test
	public void cartOpensTheShopsCartPageAndHintsAtItsLogin() throws Exception {
		signOut();
		NewMainActivity main = meTab();
		hub(main).findViewById(R.id.rapid_opinions_layout).performClick();
		MyCartActivity cart = follow(main);
		assertEquals("淘宝\n天猫\n", rows((ListView) cart.findViewById(R.id.listView)));
		OrderWebViewActivity web = pick(cart, R.id.listView, 0);
		assertEquals("我的淘宝购物车", title(web));
		WebView view = (WebView) web.findViewById(R.id.web_view);
		assertEquals("http://h5.m.taobao.com/awp/base/cart.htm", shadowOf(view).getLastLoadedUrl());
		// Asking the client to intercept a shop login URL should make the page finish and show a
		// popup; idling the looper lets that posted work run before the checks.
		shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://login.m.taobao.com/login.htm?redirect=cart");
		ShadowLooper.idleMainLooper();
		assertTrue(web.finished);
		assertEquals("请用淘宝账号登录购物车", ((TextView) shadowOf(QApplication.getApp()).getLatestPopupWindow().getContentView()).getText().toString());
	}

	@Test
	public void ordersOpenTheShopsLoginPage() throws Exception {
		NewMainActivity main = meTab();
		hub(main).findViewById(R.id.order_layout).performClick();
		MyOrderActivity orders = follow(main);
		assertEquals("淘宝\n天猫\n", rows((ListView) orders.findViewById(R.id.listView)));
		OrderWebViewActivity web = pick(orders, R.id.listView, 1);
		assertEquals("我的天猫订单中心", title(web));
		assertEquals("http://login.m.tmall.com/", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void trialCentreListsOnlyShopsThatHaveOne() throws Exception {
		NewMainActivity main = meTab();
		hub(main).findViewById(R.id.user_trylayout).performClick();
		MyTryActivity tries = follow(main);
		// Only one shop row is listed here, while cart and orders list two.
		assertEquals("淘宝\n", rows((ListView) tries.findViewById(R.id.list_try_shop)));
		OrderWebViewActivity web = pick(tries, R.id.list_try_shop, 0);
		assertEquals("我的淘宝试用中心", title(web));
		assertEquals("http://h5.m.taobao.com/try/index.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
