/*
 * Starts each add-fans screen as the seller centre would, with a ws_menu row wrapped in a Bundle,
 * then checks which page its web view loads. Each test then drives the page's qgzsAndroid bridge
 * by calling sendMessage with JSON and checks the clipboard, the dialogs or the activity that
 * follows. After each message the tests idle the main looper before asserting, so the work the
 * message posted has run. The last two tests cover a seller card's QR-code save, using a
 * MediaStore shadow, and the seller directory list.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.WebActivity;
import com.renritor.android.app.WebFragment;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.fragment.SimpleWeiShangWapListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The add-fans tools the seller centre opens with their menu data, and a seller's WeChat card. */
public class AddFansJobsTest extends BackendTestCase {

	/** The screen as the seller centre starts it, with the stand-in's menu entry {@code id}. */
	static <T extends Activity> T open(Class<T> screen, int id) throws Exception {
		// The menu is read from the ws_menu row whose id matches, so the screen gets the record
		// the seller centre would pass.
		WeishangMenuData menu = WeishangMenuData.fromJson(new JSONObject(find("ws_menu", "id", id)));
		Bundle data = new Bundle();
		// The menu sits two levels deep: in a Bundle under "data", and that Bundle in the intent
		// under "datas".
		data.putSerializable("data", menu);
		// setup() runs create, start and resume, so the web view already has its first URL when
		// this returns.
		return Robolectric.buildActivity(screen, new Intent().putExtra("datas", data)).setup().get();
	}

	/**
	 * For example, page(2, "tzlj") gives ".../addFans/menu/2/page/tzlj", with no query string of
	 * its own.
	 */
	static String page(int menu, String kind) {
		return "http://app.example/index.php/Mobile/Weitpl/addFans/menu/" + menu + "/page/" + kind;
	}

	/**
	 * ClipboardManager.getText() is null when nothing was copied, so call this only after a copy
	 * has happened.
	 */
	static String clip(Activity a) {
		return ((ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void weiqunListOpensGroupCardAndShares() throws Exception {
		loginCertifiedSeller("9710");
		WeiqunAddFansActivity weiqun = open(WeiqunAddFansActivity.class, 2);
		// The group list loads its tzlj page with "?type=android" appended, unlike the jfyl and
		// sybz pages checked later.
		assertEquals(page(2, "tzlj") + "?type=android", url(weiqun.getWebView()));
		WebActivity.qgzsAndroidClass js = bridge(weiqun.getWebView());
		// The content field is a JSON string escaped inside the outer message, holding name, id
		// and desc. The card below shows these three on separate lines.
		js.sendMessage("{\"action\":\"infoPage\",\"content\":\"{\\\"weixin_name\\\":\\\"美妆群\\\",\\\"weixin_id\\\":\\\"mz888\\\",\\\"desc\\\":\\\"每日好货\\\"}\"}");
		// Runs what the bridge call posted, so the card activity has been started before follow()
		// looks for it.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		WeixinDetailActivity card = follow(weiqun);
		assertTrue(texts(card.getWindow().getDecorView()).contains("微群详情页") && texts(card.getWindow().getDecorView()).contains("美妆群\n微信号：mz888\n每日好货"));
		// The share button opens a how-to dialog, not a share sheet.
		weiqun.findViewById(R.id.iv_weqiun_addfansto_friends).performClick();
		assertTrue(dialogTexts().contains("如何快速加入微信群 ？"));
	}

	@Test
	public void allianceLoadsAuditPageAndAnswersItsActions() throws Exception {
		loginCertifiedSeller("9720");
		LianmengAddFansActivity alliance = open(LianmengAddFansActivity.class, 3);
		String url = url(alliance.getWebView());
		// Only the prefix up to "usign/" is compared, so the sign's value after it does not affect
		// the test.
		assertTrue(url, url.startsWith("https://app.example/index.php/Mobile/Weixin/rzNew/user_id/9720/usign/"));
		WebActivity.qgzsAndroidClass js = bridge(alliance.getWebView());
		// This screen's bridge reads "type" and "data" keys, while the group list reads "action"
		// and "content"; each screen has its own message shape.
		js.sendMessage("{\"type\":\"clipWeixin\",\"data\":\"wx9721\"}");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("wx9721", clip(alliance));
		assertTrue(dialogTexts().contains("微信号“wx9721”已成功复制"));
		// An invalid code only brings up an error dialog and opens no screen; "goCheck" below is
		// the message that opens one.
		js.sendMessage("{\"type\":\"codeError\"}");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(dialogTexts().contains("你输入的抢抢码错误！"));
		js.sendMessage("{\"type\":\"goCheck\"}");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		WeixinWapActivity check = follow(alliance);
		assertTrue(texts(check.getWindow().getDecorView()).contains("已加入微商联盟"));
	}

	@Test
	public void articleToolListsSellerArticleTabsAndMyShares() throws Exception {
		loginCertifiedSeller("9730");
		MiaowenAddFansActivity articles = open(MiaowenAddFansActivity.class, 4);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(texts(articles.getWindow().getDecorView()).contains("文章加粉"));
		// The count is taken before the tab click, so the wait below sees a request made by the
		// click, not one left from opening.
		int before = served("Fx/getUserAttention").size();
		articles.findViewById(R.id.tab2).performClick();
		assertTrue(texts(articles.getWindow().getDecorView()).contains("我分享过的妙文"));
		assertTrue(waitUntil(() -> served("Fx/getUserAttention").size() > before));
		articles.findViewById(R.id.tab0).performClick();
		// Going back to tab0 shows the jfyl page, whose URL carries no "?type=android" suffix.
		assertEquals(page(4, "jfyl"), url(((com.renritor.android.view.MyWebView) articles.findViewById(R.id.web_content_container)).getRefreshableView()));
	}

	@Test
	public void articleToolsRetryOnAnEmptyShareListAsksAgainAndEndsOnAFailedAsk() throws Exception {
		loginCertifiedSeller("9735");
		MiaowenAddFansActivity articles = open(MiaowenAddFansActivity.class, 4);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		articles.findViewById(R.id.tab2).performClick();
		// Runs the transaction started by the tab click now, so the fragment list below already
		// holds the shares fragment.
		articles.getSupportFragmentManager().executePendingTransactions();
		android.view.View shares = null;
		for (android.support.v4.app.Fragment f : articles.getSupportFragmentManager().getFragments())
			if (f instanceof com.renritor.android.fragment.MySharedArticleFragment)
				shares = f.getView();
		// The lambdas below need an effectively final variable, so the view found in the loop is
		// copied here.
		android.view.View page = shares;
		// The share list first ends empty, so a retry control appears without any action.
		assertTrue(waitUntil(() -> withText(page, articles.getString(R.string.retry)) != null));
		int before = served("Fx/getUserAttention").size();
		// A retry asks the server again: the served count must grow, and the list ends on the
		// retry control once more.
		assertTrue(click(page, articles.getString(R.string.retry)));
		assertTrue(waitUntil(() -> served("Fx/getUserAttention").size() > before));
		assertTrue(waitUntil(() -> withText(page, articles.getString(R.string.retry)) != null));
		// With Networking in server-maintenance mode, the retry's request goes wrong, and the page
		// must still end showing the retry control.
		com.renritor.android.network.Networking.setServerMainten(true);
		assertTrue(click(page, articles.getString(R.string.retry)));
		assertTrue(waitUntil(() -> withText(page, articles.getString(R.string.retry)) != null));
	}

	@Test
	public void freeToolShowsSellerWallAndCopiesWeixinId() throws Exception {
		loginCertifiedSeller("9740");
		FreedomAddFansActivity free = open(FreedomAddFansActivity.class, 5);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The seller wall is a fragment placed in R.id.container, and it owns the web view, not
		// the activity.
		SimpleWeiShangWapListFragment wall = (SimpleWeiShangWapListFragment) free.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals(page(5, "tzlj") + "?type=android", url(wall.getWebView()));
		// The bridge type here is WebFragment's, because the page lives in a fragment.
		WebFragment.qgzsAndroidClass js = bridge(wall.getWebView());
		// Here the content is the plain WeChat id, not nested JSON; it is copied and a dialog
		// offers to open WeChat.
		js.sendMessage("{\"action\":\"copyToWeixin\",\"content\":\"wx9741\"}");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("wx9741", clip(free));
		assertTrue(dialogTexts().contains("立即打开微信"));
		free.findViewById(R.id.btn_freedom_add_fans_share).performClick();
		assertTrue(dialogTexts().contains("如何快速关注个人微信 ？"));
	}

	@Test
	public void eventToolShowsPrincipleThenSteps() throws Exception {
		loginCertifiedSeller("9750");
		EventAddFansActivity event = open(EventAddFansActivity.class, 6);
		// The event tool opens on its jfyl page.
		assertEquals(page(6, "jfyl"), url(event.webView));
		// Tapping search_layout switches the same web view to the sybz page and sets the title to
		// match.
		event.findViewById(R.id.search_layout).performClick();
		assertEquals(page(6, "sybz"), url(event.webView));
		assertEquals("使用步骤", event.titleView6.getText().toString());
	}

	@Test
	public void redEnvelopeToolListsActivitiesAndOpensDetailFromPage() throws Exception {
		loginCertifiedSeller("9760");
		// The red-envelope config and a group are in place before the tool opens, so the activity
		// list can fill on the first load.
		newZu("9761", "9760", "9762");
		redPaperConfig();
		UnoficialAddFansActivity tool = open(UnoficialAddFansActivity.class, 13);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The list is loaded in the background, so the test waits until it has at least one row.
		assertTrue(waitUntil(() -> redPaperList(tool, 2).getCount() > 0));
		tool.findViewById(R.id.tab1).performClick();
		assertEquals(page(13, "sybz"), url(tool.getWebView()));
		WebActivity.qgzsAndroidClass js = bridge(tool.getWebView());
		// Unlike the other bridges, "params" here is a real JSON object, not an escaped string.
		js.sendMessage("{\"action\":\"lookDetail\",\"params\":{\"ai\":\"9761\"}}");
		// The detail screen is started after background work, so the test waits until an intent is
		// queued.
		assertTrue(waitUntil(() -> shadowOf(tool).peekNextStartedActivity() != null));
		RedPaperDetailActivity detail = follow(tool);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("小店9761的红包活动"));
	}

	@Test
	public void redEnvelopeDetailOpensOnceTheConfigCameAfterTheTool() throws Exception {
		loginCertifiedSeller("9770");
		newZu("9771", "9770", "9772");
		UnoficialAddFansActivity tool = open(UnoficialAddFansActivity.class, 13);
		// The tool opened before any config existed, so its config field starts out null.
		assertNull(tool.redPaperConfig);
		// The config is added only now; lookDetail must still open the detail screen.
		redPaperConfig();
		WebActivity.qgzsAndroidClass js = bridge(tool.getWebView());
		js.sendMessage("{\"action\":\"lookDetail\",\"params\":{\"ai\":\"9771\"}}");
		assertTrue(waitUntil(() -> shadowOf(tool).peekNextStartedActivity() != null));
		assertTrue(texts(((Activity) follow(tool)).getWindow().getDecorView()).contains("小店9771的红包活动"));
	}

	/** The phone's gallery: keeps the images put into it (Robolectric cannot decode image files for MediaStore). */
	@org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
	public static class Gallery {
		/**
		 * Static, so the list keeps paths from earlier tests in the same run; tests check with
		 * contains(), not by size or position.
		 */
		static final java.util.List<String> images = new java.util.ArrayList<String>();

		@org.robolectric.annotation.Implementation
		protected static String insertImage(android.content.ContentResolver cr, String path, String name, String description) {
			images.add(path);
			// The returned URI counts inserts: the first gives ".../images/media/1".
			return "content://media/external/images/media/" + images.size();
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = Gallery.class)
	public void sellerCardSavesItsQrCode() throws Exception {
		// External storage is reported as mounted so the screen can write under
		// getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		java.io.ByteArrayOutputStream qr = new java.io.ByteArrayOutputStream();
		// Makes a real 40x40 JPEG at quality 90; its byte count is compared with the saved file
		// below.
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, qr);
		// The bytes are kept under key "9771", the same name as the "qr_code_img" URL set on the
		// card's data.
		backend.uploads.put("9771", qr.toByteArray());
		java.util.Map<String, Object> w = newWeixin("9770");
		w.put("qr_code_img", "http://app.example/upload/9771.jpg");
		WeixinDetailActivity card = Robolectric.buildActivity(WeixinDetailActivity.class, new Intent().putExtra("weixinData",
				(android.os.Parcelable) com.renritor.android.data.WeixinData.fromJson(new JSONObject(w)))).setup().get();
		// The test waits until the image is in the image loader's disc cache, which is where the
		// save copies it from.
		File cached = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get("http://app.example/upload/9771.jpg");
		assertTrue(waitUntil(() -> cached.exists()));
		assertTrue(texts(card.getWindow().getDecorView()).contains("微商详情页\n") && texts(card.getWindow().getDecorView()).contains("微店9770\n微信号：wx9770"));
		card.findViewById(R.id.weixin_detail_save_bitmap).performClick();
		// The file is saved under renritor/抢抢二维码 on external storage and named weixin_name,
		// underscore, weixin_id: here 微店9770_wx9770.jpg.
		String saved = Environment.getExternalStorageDirectory() + "/renritor/抢抢二维码/微店9770_wx9770.jpg";
		assertEquals("二维码已保存至" + saved, toast());
		// Equal lengths show the saved file holds the downloaded bytes as they are, not a
		// re-encoded image.
		assertEquals(qr.size(), new File(saved).length());
		assertTrue(Gallery.images.contains(saved));
	}

	@Test
	public void sellerDirectoryListsCardsNewestFirstAndOpensOne() throws Exception {
		login();
		newWeixin("9780");
		org.robolectric.android.controller.ActivityController<MyWeiShangActivity> screen = Robolectric.buildActivity(MyWeiShangActivity.class).setup();
		MyWeiShangActivity directory = screen.get();
		assertTrue(directory.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof com.renritor.android.fragment.SimpleMyWeiXinListFragment);
		android.widget.ListView list = (android.widget.ListView) directory.findViewById(android.R.id.list);
		// The wait lasts until the adapter holds more rows than its headers and footers, so at
		// least one card has loaded.
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		// Data rows begin after the header views, so this is the first card's position.
		int first = list.getHeaderViewsCount();
		// The newest card is expected first; here only one card was added.
		assertEquals("微店9780", ((com.renritor.android.data.WeixinData) list.getAdapter().getItem(first)).weixin_name);
		list.performItemClick(null, first, 0);
		WeixinDetailActivity card = follow(directory);
		assertTrue(texts(card.getWindow().getDecorView()).contains("微店9780\n微信号：wx9780"));
		// Recreating the activity rebuilds it from saved state.
		screen.recreate();
		// After recreation there must be exactly one fragment in fragment_container, not a
		// restored one plus a newly added one.
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f != null && f.getId() == R.id.fragment_container).count());
	}
}
