/*
 * Tests the seller web screen WeixinWapActivity and its JavaScript bridge by calling bridge
 * methods from Java and then idling the main looper so posted work runs before checks. page opens
 * the screen with a title and URL, and installWeixin registers the Weixin package with the shadow
 * package manager. Sharing goes through WebEditShareActivity: without the package it toasts an
 * install prompt, and with it the share reaches WXEntryActivity. The last test follows a review
 * page from preview to a counted share.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.renritor.android.R;
import com.renritor.android.BackendTestCase;
import com.renritor.android.app.WebActivity;
import com.renritor.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The generic seller web page (WeixinWapActivity) and its bridge; sharing a red-envelope page from the web. */
public class WebPageJobsTest extends BackendTestCase {

	/**
	 * Builds the screen fully set up, with TITLE and URL extras.
	 */
	static WeixinWapActivity page(String title, String url) {
		return Robolectric.buildActivity(WeixinWapActivity.class, new Intent().putExtra(WeixinWapActivity.TITLE, title).putExtra(WeixinWapActivity.URL, url))
				.setup().get();
	}

	/**
	 * Only packageName is set, which is what a lookup by package name needs.
	 */
	static void installWeixin() {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
	}

	@Test
	public void sellerGuidePageCopiesWhatThePageAsksAndOpensSubPages() throws Exception {
		loginCertifiedSeller("9880");
		WsMainActivity profile = Robolectric.buildActivity(WsMainActivity.class, new Intent()).setup().get();
		profile.findViewById(R.id.ws_main_join_alliance).performClick();
		WeixinWapActivity guide = follow(profile);
		assertTrue(texts(guide.getWindow().getDecorView()).contains("加入微商联盟"));
		// The page URL must carry the seller id, followed by a usign segment.
		assertTrue(url(guide.getWebView()).startsWith("https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/9880/usign/"));
		WebActivity.qgzsAndroidClass js = bridge(guide.getWebView());
		// A clipWord message copies its data to the clipboard. The screen then tells the page
		// through a javascript: URL that shareWordFinished.
		js.sendMessage("{\"type\":\"clipWord\",\"data\":\"关注我领红包\"}");
		ShadowLooper.idleMainLooper();
		assertEquals("关注我领红包", ((ClipboardManager) guide.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("javascript:bridgeCenter.mesToWeb(\"shareWordFinished\")", url(guide.getWebView()));
		// copy is expected to toast a success message once the looper runs.
		js.copy("wx9881", "/Weixin/copyCount", "GET", "{\"wid\":\"9881\"}");
		ShadowLooper.idleMainLooper();
		assertEquals("复制成功", toast());
		// openWindow must open another WeixinWapActivity showing the given URL.
		js.openWindow("如何获得抢抢码？", "http://app.example/index.php/Mobile/Weixin/confirmCodeGuide");
		ShadowLooper.idleMainLooper();
		WeixinWapActivity sub = follow(guide);
		assertEquals("http://app.example/index.php/Mobile/Weixin/confirmCodeGuide", url(sub.getWebView()));
	}

	@Test
	public void pageAsksToOpenWeixinOnlyWhenInstalled() throws Exception {
		loginCertifiedSeller("9885");
		WeixinWapActivity guide = page("为什么要加入微商联盟？", "http://shop.example/index.php/Mobile/Weixin/faqFans");
		WebActivity.qgzsAndroidClass js = bridge(guide.getWebView());
		// A clipWeixin message shows a dialog confirming that the given Weixin id was copied.
		js.sendMessage("{\"type\":\"clipWeixin\",\"data\":\"wx9886\"}");
		ShadowLooper.idleMainLooper();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信号“wx9886”已成功复制"));
		// Weixin is not installed in this test, so openWeixin only toasts the install prompt.
		js.openWeixin("/Weixin/copyCount", "GET", "{\"wid\":\"9886\"}");
		ShadowLooper.idleMainLooper();
		assertEquals("请先安装微信", toast());
	}

	@Test
	public void webPageSharesToWeixinThroughTheShareScreen() throws Exception {
		login();
		WeixinWapActivity web = page("红包", "https://app.example/index.php/Mobile/Weitpl/newredenvelope?userid=1");
		WebActivity.qgzsAndroidClass js = bridge(web.getWebView());
		// A richText share with timeLine set and an empty imageUrl. The screen must start a share
		// whose shareType is weixin.
		js.share("weixin", "{\"type\":\"richText\",\"timeLine\":true,\"title\":\"抢红包\",\"content\":\"快来抢\",\"targetUrl\":\"http://app.example/hb\",\"imageUrl\":\"\"}");
		ShadowLooper.idleMainLooper();
		Intent shareIntent = shadowOf(web).getNextStartedActivity();
		assertEquals("weixin", shareIntent.getStringExtra("shareType"));
		// The first create runs before Weixin is installed and must toast the install prompt.
		// After installWeixin, the same intent must start WXEntryActivity, read from the
		// application's shadow, with a transaction starting "shareweb".
		Robolectric.buildActivity(WebEditShareActivity.class, shareIntent).create();
		assertEquals("请先安装微信", toast());
		installWeixin();
		Robolectric.buildActivity(WebEditShareActivity.class, shareIntent).create();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getStringExtra("wx_transaction").startsWith("shareweb"));
	}

	@Test
	public void activityReviewPageSharesOnceOnlineAndCountsTheShare() throws Exception {
		Map<String, Object> zu = newZu("9890", "9891", "1122");
		loginNew("9891", true);
		WeixinWapActivity web = page("我的红包活动", "http://www.shop.example/index.php/Mobile/Weitpl/redEnlpActivityList?inapp=1&no_list=1&my_list=1&flag=3&zu_id=9890");
		WebActivity.qgzsAndroidClass js = bridge(web.getWebView());
		// reviewActivity opens RedPaperReviewActivity for zu 9890. Its share button must become
		// enabled and carry the share label.
		js.reviewActivity("预览红包活动", "http://www.shop.example/index.php/Mobile/Weitpl/redEnlpActivityList?zu_id=9890", "9890");
		ShadowLooper.idleMainLooper();
		RedPaperReviewActivity review = follow(web);
		assertTrue(waitUntil(() -> review.shareButton.isEnabled()));
		assertEquals("分享红包活动", review.shareButton.getText().toString());
		WebActivity.qgzsAndroidClass reviewJs = bridge(review.getWebView());
		// The page supplies the share data through the bridge before the button is clicked.
		reviewJs.sendMessage("{\"type\":\"shareData\",\"data\":{\"title\":\"小店9890的红包\",\"content\":\"快来抢\",\"targetUrl\":\"http://app.example/hb/9890\"}}");
		ShadowLooper.idleMainLooper();
		review.shareButton.performClick();
		// Runs the pending dialog transaction so the fragment's view exists before its Weixin
		// option is clicked.
		review.getSupportFragmentManager().executePendingTransactions();
		review.getSupportFragmentManager().findFragmentByTag(com.renritor.android.fragment.RedPaperActivityShareDialog.TAG).getView().findViewById(R.id.dialog_wexin).performClick();
		assertEquals("weixin", shadowOf(review).getNextStartedActivity().getStringExtra("shareType"));
		// The share is counted on the backend row, so share_count becomes "1".
		assertTrue(waitUntil(() -> "1".equals(zu.get("share_count"))));
	}
}
