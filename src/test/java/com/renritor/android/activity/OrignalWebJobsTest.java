/*
 * Opens OrignalWebActivity through its static starter with a goods map from the backend, then
 * drives its WebView by hand. The tests cover the URL it loads, the load report sent from
 * onPageFinished, and the banner chosen from the page JSON passed to the aliasInHtml bridge. They
 * also cover shouldOverrideUrlLoading for app-scheme links, with and without an app to take them.
 * callPage uses reflection because getJavascriptInterface returns a plain Object, and settles
 * queued work so the banner is set before banner reads it.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.fragment.WapSelectShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Buying in the shop's own WAP page (OrignalWebActivity): the URL it loads, its aliasInHtml bridge, app links, the load report. */
public class OrignalWebJobsTest extends BackendTestCase {

	/** The shop page as a list tap opens it (goods running, with a WAP page). */
	private OrignalWebActivity open(Map<String, Object> g) throws Exception {
		FragmentActivity host = host();
		// The goods map is turned into the goods object by GoodsDetailJobsTest.parse; the 3 and 1
		// passed here come back in the load report as position and tag_id.
		OrignalWebActivity.startActivity(host, (String) g.get("goods_name"), (String) g.get("goods_new_url"), GoodsDetailJobsTest.parse(g), "list", 3, 1, "女装");
		return follow(host);
	}

	private static void callPage(OrignalWebActivity web, String html) throws Exception {
		Object bridge = shadowOf(web.webView).getJavascriptInterface("aliasInHtml");
		bridge.getClass().getMethod("getHTML", String.class).invoke(bridge, html);
		settle();
	}

	private static String banner(OrignalWebActivity web) {
		// An empty string stands for a hidden banner, so one comparison covers both the hidden and
		// the shown case.
		return web.bannerLayout.getVisibility() != View.VISIBLE ? "" : ((TextView) web.findViewById(R.id.banner_text)).getText().toString();
	}

	@Test
	public void shopPageLoadsTheGoodsLinkAndReportsTheLoad() throws Exception {
		signInSeed();
		Map<String, Object> g = goods("goods_name", "B11碎花裙");
		OrignalWebActivity web = open(g);
		WebView view = web.webView;
		assertEquals(g.get("goods_new_url"), shadowOf(view).getLastLoadedUrl());
		assertTrue(texts(web.getWindow().getDecorView()).contains("淘宝"));
		// No real page loads in the test, so onPageFinished is called by hand to trigger the
		// report checked next.
		shadowOf(view).getWebViewClient().onPageFinished(view, (String) g.get("goods_new_url"));
		// The report must carry the goods id, shop_id, tag_id 1, position 3, is_url_success 完成 and
		// the signed-in user's sign.
		assertTrue(waitUntil(() -> asked("/GoodsCount/interface.php", "good_id", (String) g.get("goods_id"), "shop_id", "441981", "tag_id", "1", "position", "3",
				"is_url_success", "完成", "user_sign", "5eedc0ffee0000000000000000000000000000a1")));
		web.findViewById(R.id.share).performClick();
		web.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(web.getSupportFragmentManager().findFragmentByTag(WapSelectShareDialog.TAG));
	}

	@Test
	public void detailPageHtmlChoosesTheBannerHint() throws Exception {
		OrignalWebActivity web = open(goods("goods_name", "B11无购物车裙"));
		// A page with cartEnable false gets the cross-screen code hint, and tapping the banner
		// requests that code.
		callPage(web, "<div>{\"cartEnable\":false}</div>");
		assertEquals("在电脑上打开更方便，点击获取跨屏码", banner(web));
		web.bannerLayout.performClick();
		assertTrue(waitUntil(() -> !served("Goods/getAcrossScreenCode").isEmpty()));

		// With price_flag 1 and order_price 66.00, the banner quotes the price as a number, giving
		// 66.0.
		OrignalWebActivity low = open(goods("goods_name", "B11拍下价裙", "price_flag", 1, "order_price", "66.00"));
		callPage(low, "<div>{\"cartEnable\":true}</div>");
		assertEquals("拍下的价格为66.0 元 哦！", banner(low));

		OrignalWebActivity plain = open(goods("goods_name", "B11普通裙"));
		callPage(plain, "<div>{\"cartEnable\":true}</div>");
		assertEquals("", banner(plain));
	}

	@Test
	public void appLinksWithoutTheClientsSaySo() throws Exception {
		OrignalWebActivity web = open(goods("goods_name", "B11淘宝裙"));
		// checkActivities(true) makes a start with no matching activity fail, as on a device
		// without the client; the finally block turns it off again so later code is unaffected.
		shadowOf(QApplication.getApp()).checkActivities(true);
		try {
			shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "taobao://item.taobao.com/item.htm?id=1");
			assertEquals("你还没有安装淘宝客户端哟~", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tmall://page.tm/item?id=1");
			// The first tmall link leaves no toast; only the repeated link shows the
			// missing-client message.
			assertEquals(null, ShadowToast.getTextOfLatestToast());
			shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tmall://page.tm/item?id=1");
			assertEquals("你还没有安装天猫客户端哟~", ShadowToast.getTextOfLatestToast());
		} finally {
			shadowOf(QApplication.getApp()).checkActivities(false);
		}
		// Drains the intents queued so far, so the next read is the one started by the link below.
		while (shadowOf(web).getNextStartedActivity() != null)
			;
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "taobao://item.taobao.com/item.htm?id=2");
		Intent open = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("taobao://item.taobao.com/item.htm?id=2", open.getDataString());
	}
}
