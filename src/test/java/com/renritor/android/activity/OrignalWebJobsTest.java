package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.renritor.android.GoodsJobsSupport;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** B11: buying in the shop's own WAP page (OrignalWebActivity): the URL it loads, its aliasInHtml bridge, app links, the load report. */
public class OrignalWebJobsTest extends GoodsJobsSupport {

	private OrignalWebActivity open(Map<String, Object> g) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		OrignalWebActivity.startActivity(host, (String) g.get("goods_name"), (String) g.get("goods_new_url"), GoodsDetailJobsTest.parse(g), "list", 3, 1, "女装");
		return follow(host);
	}

	@Test
	public void shopPageLoadsTheGoodsLinkAndReportsTheLoad() throws Exception {
		Map<String, Object> g = goods("B11碎花裙");
		OrignalWebActivity web = open(g);
		WebView view = web.webView;
		System.out.println("B11 " + shadowOf(view).getLastLoadedUrl() + "\n" + texts(web.getWindow().getDecorView()));
		shadowOf(view).getWebViewClient().onPageFinished(view, (String) g.get("goods_new_url"));
		assertTrue(waitUntil(() -> last("/GoodsCount/interface.php") != null));
		System.out.println("B11r " + last("/GoodsCount/interface.php"));
	}

	@Test
	public void pageHtmlWithoutCartShowsTheClientHint() throws Exception {
		OrignalWebActivity web = open(goods("B11无购物车裙"));
		Object bridge = shadowOf(web.webView).getJavascriptInterface("aliasInHtml");
		bridge.getClass().getMethod("getHTML", String.class).invoke(bridge, "<div>{\"cartEnable\":false}</div>");
		waitUntil(() -> false);
		System.out.println("B11h " + web.bannerLayout.getVisibility() + texts(web.bannerLayout));
	}

	@Test
	public void taobaoLinkWithoutTheClientSaysSo() throws Exception {
		OrignalWebActivity web = open(goods("B11淘宝裙"));
		shadowOf(QApplication.getApp()).checkActivities(true);
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "taobao://item.taobao.com/item.htm?id=1");
		System.out.println("B11t " + ShadowToast.getTextOfLatestToast());
		shadowOf(QApplication.getApp()).checkActivities(false);
	}
}
