/*
 * Tests the share flow from picking a platform, to what each share screen hands the platform SDK,
 * to how the SDK's answer is routed back. The SDK entry points are static hooks: Tencent.answer,
 * WXAPIFactory.client and WeiboShareSDK.client. weChat and weibo keep the values those hooks had
 * when the test instance was built, so the recording replacements can add each request to wxSent
 * or wbSent and then delegate. QQ calls land in qqCall and qqSent and are answered on the main
 * looper, so tests idle it before asserting. WeChat and Weibo answers are replayed by building
 * WXEntryActivity or WeiboBackActivity with errcode and transaction extras, and local broadcasts
 * are gathered by listen().
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.Goods;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.fragment.WapSelectShareDialog;
import com.renritor.android.sns.RenrenWrapper;
import com.renritor.android.ui.TitleView;
import com.renritor.android.wxapi.WXEntryActivity;
import com.renritor.android.wxapi.WeiboBackActivity;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import backend.Backend;

/** Picking a platform, what each share screen hands the SDKs, and what it does on their answer. */
public class ShareJobsTest extends BackendTestCase {

	/**
	 * Read when the instance is built, before any test here swaps the static hook, so the wrappers
	 * set up later can still reach the client that was there.
	 */
	private final BiPredicate<Context, BaseReq> weChat = WXAPIFactory.client;
	private final BiPredicate<Activity, BaseRequest> weibo = WeiboShareSDK.client;
	private String qqCall;
	private Bundle qqSent;
	private final List<BaseReq> wxSent = new ArrayList<BaseReq>();
	private final List<BaseRequest> wbSent = new ArrayList<BaseRequest>();
	private final List<Intent> broadcasts = new ArrayList<Intent>();

	/** QQ takes the share and, once the user is back in the app, says it was sent (or that the user backed out). */
	private void qqAnswers(boolean sent) {
		// qqCall and qqSent hold only the latest call; each share overwrites them.
		Tencent.answer = (call, params, l) -> {
			qqCall = call;
			qqSent = params;
			// The answer is posted to the main looper instead of being called at once, so it
			// arrives after the share call returns; tests idle the looper to deliver it.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (sent)
					l.onComplete(new JSONObject());
				else
					l.onCancel();
			});
		};
	}

	/** WeChat is installed; what it is handed is kept, and it answers as the stand-in does (user backed out). */
	private void weChatInstalled() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.tencent.mm";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = "com.tencent.mm";
		shadowOf(QApplication.getApp().getPackageManager()).installPackage(p);
		// ArrayList.add always returns true, so the && always reaches the delegate and the
		// lambda's result is the original client's answer.
		WXAPIFactory.client = (c, req) -> wxSent.add(req) && weChat.test(c, req);
	}

	/** WeChat's answer as its client sends it back: WXEntryActivity, followed to the screen it routes to. */
	private static Activity weChatAnswers(BaseReq req, int errCode) throws Exception {
		// The entry gets the request's own transaction, which it uses to choose the screen to
		// return to; follow yields that screen.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(QApplication.getApp(), WXEntryActivity.class).putExtra("wx_errcode", errCode).putExtra("wx_transaction", req.transaction)).setup().get();
		return follow(entry);
	}

	private void listen(String... actions) {
		IntentFilter f = new IntentFilter();
		for (String a : actions)
			f.addAction(a);
		// Every broadcast for the listed actions is appended in arrival order, so the indexes
		// tests read follow the order the broadcasts were sent.
		LocalBroadcastManager.getInstance(QApplication.getApp()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				broadcasts.add(i);
			}
		}, f);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(QApplication.getApp(), screen)).setup().get();
	}

	/** The picture as the image loader keeps it after a download. */
	private static void cacheImage(String url) throws Exception {
		// getDiscCache().get(url) gives the file the loader uses for that URL. A 20×20 JPEG
		// written there makes the picture look already downloaded, so shares that need a thumbnail
		// find it locally.
		File f = ImageLoader.getInstance().getDiscCache().get(url);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static Goods goods(String id) throws Exception {
		return Goods.fromJson(new JSONObject(find("goods", "goods_id", id)));
	}

	private static Article article() throws Exception {
		// Holds one channel, one text block (type 1) and one image block (type 2). The text
		// block's HTML is what becomes the summary "值得买" in shareArticleUnlocksIt.
		return Article.fromJson(new JSONObject("{article_id:'9301',article_title:'好物清单',article_share_url:'http://share.example/a',"
				+ "channel_list:[{channel_id:'2',channel_name:'好物'}],content:[{type:'1',article_text:'<p>值得买</p>'},"
				+ "{type:'2',image_url:'http://assets0.shop.example/a/9301.jpg',image_min_url:'http://assets0.shop.example/a/9301_min.jpg'}]}"));
	}

	private static Intent goodsShare(Goods g, int type) {
		// As the tests below use it, type 2 reaches QQ, 4 Qzone, 5 Renren, 1 and 3 WeChat (3 the
		// timeline), and 0 Weibo on the group-buy screen.
		return new Intent().putExtra("data", (Parcelable) g).putExtra("type", type).putExtra("is_share", true);
	}

	private static int doneShareTasks(Map<String, Object> u) {
		// Counts this user's task_log rows whose task_id is "2", the share task; the ternary adds
		// 1 for each match.
		int n = 0;
		synchronized (Backend.state()) {
			for (Map<String, Object> t : Backend.state().table("task_log"))
				n += u.get("uid").equals(t.get("uid")) && "2".equals(t.get("task_id")) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void pickPlatformFromGoodsDetail() throws Exception {
		signOut();
		RenrenWrapper.get(QApplication.getApp()).unAuthorize();
		// List.of is immutable and the extra needs an ArrayList, so the goods is copied into one.
		ArrayList<Goods> list = new ArrayList<Goods>(List.of(goods("1")));
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putParcelableArrayListExtra(GoodsDetailActivity.GOODS_LIST, list));
		// Signed out and with Renren unauthorized, the Renren button starts nothing. QQ then
		// starts EditShareActivity with type 2, which is the only started activity the test finds
		// afterwards.
		for (int button : new int[] { R.id.share_to_renren, R.id.share_to_qq }) {
			click(detail, R.id.btn_share);
			// Idling lets the share dialog fragment be shown before it is looked up.
			ShadowLooper.idleMainLooper();
			SelectShareDialog dialog = (SelectShareDialog) detail.getSupportFragmentManager().findFragmentByTag(SelectShareDialog.TAG);
			dialog.getView().findViewById(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(EditShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(2, share.getIntExtra("type", -1));
		assertEquals(1, ((Goods) share.getParcelableExtra("data")).id);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void shareGoodsToQqEarnsShareScore() throws Exception {
		Map<String, Object> u = newUser("password", "abc123", "score", "10");
		signIn(u);
		qqAnswers(true);
		EditShareActivity share = open(EditShareActivity.class, goodsShare(goods("1"), 2));
		ShadowLooper.idleMainLooper();
		assertEquals("shareToQQ", qqCall);
		// Title, summary and target URL come from goods 1: price 89.0, original price 199.0 and
		// 320 sold. A successful share raises the score from 10 to 12 and logs one share task.
		assertEquals("【89.0元包邮】春季新款碎花连衣裙", qqSent.getString("title"));
		assertEquals("http://shophelper.example/s/1/a/2", qqSent.getString("targetUrl"));
		assertEquals("原价： ￥199.0\n已售320件", qqSent.getString("summary"));
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		assertTrue(waitUntil(() -> doneShareTasks(u) == 1));
		assertEquals("12", u.get("score"));
	}

	@Test
	public void shareGoodsToRenrenUploadsItsPhoto() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
		// uploads receives the parameters of each Renren photo upload.
		renrenSignsIn(uploads);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class,
				new Intent().putParcelableArrayListExtra(GoodsDetailActivity.GOODS_LIST, new ArrayList<Goods>(List.of(goods("4")))));
		RenrenWrapper.get(detail).unAuthorize();
		// Renren is authorized from the detail screen before the share screen opens, so
		// EditShareActivity with type 5 uploads as soon as it is opened.
		Account.get().loginRenrenForShare(detail);
		assertTrue(RenrenWrapper.get(detail).isAuthorized());
		open(EditShareActivity.class, goodsShare(goods("4"), 5));
		assertTrue(uploads.get(0).get("description").endsWith("(分享自 #抢抢购物助手#)  http://share.example/s/4/a/3"));
		assertTrue(waitUntil(() -> doneShareTasks(u) == 1));
	}

	@Test
	public void shareGoodsToWeChatNeedsTheClientAndReportsItsAnswer() throws Exception {
		signOut();
		open(EditShareActivity.class, goodsShare(goods("2"), 1));
		// Before WeChat is installed, a WeChat share only toasts.
		assertEquals("微信版本过低或未安装微信", toast());
		weChatInstalled();
		EditShareActivity share = open(EditShareActivity.class, goodsShare(goods("2"), 3));
		SendMessageToWX.Req req = (SendMessageToWX.Req) wxSent.get(0);
		// The "webpage" prefix is how WXEntryActivity routes the answer back to EditShareActivity,
		// as the routing test at the end checks with "webpage1".
		assertTrue(req.transaction.startsWith("webpage"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://share.example/s/2/a/0", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue(req.message.title.endsWith("元包邮】" + goods("2").name));
		// The delegated client leads to WXEntryActivity, which forwards to EditShareActivity,
		// where the cancelled toast shows.
		Activity entry = follow(share);
		assertTrue(entry instanceof WXEntryActivity);
		assertTrue(follow(entry) instanceof EditShareActivity);
		assertEquals("分享已取消", toast());
	}

	/** From the shop page's sheet: each button hands the goods to its own platform; Renren shares once its login is done. */
	@Test
	public void shopPageSheetSharesToThePlatformOfEachButton() throws Exception {
		signOut();
		weChatInstalled();
		WeiboShareSDK.client = (a, r) -> wbSent.add(r) && weibo.test(a, r);
		renrenSignsIn(new ArrayList<Map<String, String>>());
		Goods g = goods("1");
		// The goods thumbnail is cached first so the WeChat and Weibo shares can attach it.
		cacheImage(g.goods_min_image);
		FragmentActivity host = host();
		OrignalWebActivity.startActivity(host, g.name, g.goods_new_url, g, "list", 0, 1, "女装");
		OrignalWebActivity web = follow(host);
		RenrenWrapper.get(web).unAuthorize();
		// Three buttons' share screens are opened so their SDK requests go out. The Renren
		// button's intent is only checked for SHARE_TYPE_RENREN, since its share waits for the
		// Renren login.
		for (int button : new int[] { R.id.wechat_button, R.id.wechat_timeline_button, R.id.weibo_button, R.id.renren_button }) {
			click(web, R.id.share);
			web.getSupportFragmentManager().executePendingTransactions();
			web.getSupportFragmentManager().findFragmentByTag(WapSelectShareDialog.TAG).getView().findViewById(button).performClick();
			ShadowLooper.idleMainLooper();
			Intent share = shadowOf(web).getNextStartedActivity();
			if (button == R.id.renren_button)
				assertEquals(SelectShareDialog.SHARE_TYPE_RENREN, share.getIntExtra("type", -1));
			else
				open(EditShareActivity.class, share);
		}
		// wxSent follows button order: the session button first, then the timeline; Weibo gets
		// exactly one request.
		assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) wxSent.get(0)).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) wxSent.get(1)).scene);
		assertEquals(1, wbSent.size());
	}

	@Test
	public void shareArticleUnlocksIt() throws Exception {
		signOut();
		listen("lock_article");
		// Clears the stored ids. Each successful share appends "article_id=9301,", so after QQ and
		// then WeChat the value holds two copies.
		SettingsManager.setStringValue(QApplication.getApp(), "shared_article_ids", null);
		qqAnswers(true);
		Bundle data = new Bundle();
		data.putSerializable("articles", article());
		open(EditShareArticleActivity.class, new Intent().putExtra("is_share", true).putExtra("data", data).putExtra("type", 2));
		ShadowLooper.idleMainLooper();
		assertEquals("【抢抢快报】好物清单", qqSent.getString("title"));
		// The target URL carries the article id, a device id, and a qid: 7 for QQ here, 11 for
		// WeChat below.
		assertTrue(qqSent.getString("targetUrl").startsWith("http://share.example/a?article_id=9301&device_id="));
		assertTrue(qqSent.getString("targetUrl").endsWith("&qid=7"));
		assertEquals("值得买", qqSent.getString("summary"));
		assertEquals("分享成功", toast());
		assertEquals("article_id=9301,", SettingsManager.getString(QApplication.getApp(), "shared_article_ids"));
		ShadowLooper.idleMainLooper();
		// The lock_article broadcast is delivered on the next idle and reports platform 1.
		assertEquals(1, broadcasts.get(0).getIntExtra("sharePlatform", -1));

		weChatInstalled();
		cacheImage("http://assets0.shop.example/a/9301_min.jpg");
		open(EditShareArticleActivity.class, new Intent().putExtra("is_share", true).putExtra("data", data).putExtra("type", 3));
		SendMessageToWX.Req req = (SendMessageToWX.Req) wxSent.get(0);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&qid=11"));
		// Drops activities started earlier, so following the entry finds the screen it routes to.
		shadowOf(QApplication.getApp()).clearNextStartedActivities();
		assertTrue(weChatAnswers(req, 0) instanceof EditShareArticleActivity);
		ShadowLooper.idleMainLooper();
		assertEquals(11, broadcasts.get(1).getIntExtra("qid", -1));
		assertEquals("article_id=9301,article_id=9301,", SettingsManager.getString(QApplication.getApp(), "shared_article_ids"));
	}

	@Test
	public void shareGroupBuyGoodsEarnsShareScore() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		qqAnswers(true);
		GroupBuyGoods_v2 g;
		synchronized (Backend.state()) {
			// The first tuan_goods row, read under the backend state's monitor.
			g = GroupBuyGoods_v2.fromJson(new JSONObject(Backend.state().table("tuan_goods").get(0)));
		}
		open(EditShareQiangQiangGoodsActivity.class, new Intent().putExtra("data", g).putExtra("type", 4).putExtra("is_share", true));
		ShadowLooper.idleMainLooper();
		assertEquals("shareToQzone", qqCall);
		// The Qzone target URL is built from status_step and goods_id; fetching it checks the page
		// shows the goods name.
		assertEquals("http://shophelper.example/index.php/Mobile/weitpl/qqtPhone?step=" + g.status_step + "&goods_id=" + g.goods_id,
				qqSent.getString("targetUrl"));
		assertTrue(fetch(qqSent.getString("targetUrl")).contains("<h1>" + g.goods_name + "</h1>"));
		assertTrue(waitUntil(() -> doneShareTasks(u) == 1));
	}

	@Test
	public void groupBuyShareToWeChatLeavesThePictureInTheCacheForWeibo() throws Exception {
		weChatInstalled();
		WeiboShareSDK.client = (a, r) -> wbSent.add(r) && weibo.test(a, r);
		GroupBuyGoods_v2 g;
		synchronized (Backend.state()) {
			g = GroupBuyGoods_v2.fromJson(new JSONObject(Backend.state().table("tuan_goods").get(0)));
		}
		cacheImage(g.goods_image_url);
		open(EditShareQiangQiangGoodsActivity.class, new Intent().putExtra("data", g).putExtra("type", 1).putExtra("is_share", true));
		// With the picture cached, the WeChat request carries a thumbnail, and the cached file is
		// still there afterwards, so the Weibo share (type 0) can send too.
		assertNotNull(((SendMessageToWX.Req) wxSent.get(0)).message.thumbData);
		assertTrue(ImageLoader.getInstance().getDiscCache().get(g.goods_image_url).exists());
		open(EditShareQiangQiangGoodsActivity.class, new Intent().putExtra("data", g).putExtra("type", 0).putExtra("is_share", true));
		assertEquals(1, wbSent.size());
	}

	@Test
	public void recommendTheAppToFriends() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		qqAnswers(true);
		shareAppActivity sheet = open(shareAppActivity.class, new Intent());
		click(sheet, R.id.share_dlg_qq);
		// The sheet's QQ button starts EditShareAPPActivity, which is opened with that same
		// intent.
		open(EditShareAPPActivity.class, shadowOf(sheet).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		assertEquals("抢抢购物助手", qqSent.getString("title"));
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859", qqSent.getString("targetUrl"));
		// The summary includes the signed-in user's user_name.
		assertEquals("【" + u.get("user_name") + "】给小伙伴们推荐『抢抢购物助手』，网购省钱必备", qqSent.getString("summary"));
		assertEquals("分享成功", toast());

		WeiboShareSDK.client = (a, r) -> wbSent.add(r) && weibo.test(a, r);
		click(sheet, R.id.share_dlg_weibo);
		EditShareAPPActivity toWeibo = open(EditShareAPPActivity.class, shadowOf(sheet).getNextStartedActivity());
		SendMultiMessageToWeiboRequest sent = (SendMultiMessageToWeiboRequest) wbSent.get(0);
		assertTrue(sent.transaction.startsWith("EditShareAPPActivity"));
		assertTrue(sent.multiMessage.textObject.text.endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859"));
		// The Weibo request leaves through the SDK's request action. Replaying it through
		// WeiboBackActivity routes back to EditShareAPPActivity with the cancelled toast.
		Intent answer = shadowOf(toWeibo).getNextStartedActivity();
		assertEquals("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY", answer.getAction());
		WeiboBackActivity back = open(WeiboBackActivity.class, answer);
		assertTrue(follow(back) instanceof EditShareAPPActivity);
		assertEquals("分享已取消", toast());
	}

	@Test
	public void shareInviteCodeFromScoreScreen() {
		signOut();
		qqAnswers(true);
		// editContent is the invite code; it shows in the text, and the title bar's right view
		// sends it, with the summary ending in that text.
		EditShareHomeActivity share = open(EditShareHomeActivity.class, new Intent().putExtra("name", "QQ好友").putExtra("editContent", "K7Q2").putExtra("type", 2));
		String text = ((TextView) share.findViewById(R.id.hm_text)).getText().toString();
		assertTrue(text.contains("K7Q2"));
		((TitleView) share.findViewById(R.id.title_bar)).getRightView().performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("shareToQQ", qqCall);
		assertTrue(qqSent.getString("summary").endsWith(text));
		assertEquals("分享成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
	}

	@Test
	public void sharePriceProgressPicture() {
		signOut();
		qqAnswers(true);
		// The data extra "p5k" becomes the last path segment of the target URL.
		open(EditShareProgressActivity.class, new Intent().putExtra("type", 2).putExtra("data", "p5k").putExtra("is_share", true));
		ShadowLooper.idleMainLooper();
		assertEquals("http://shop.example/t/p5k", qqSent.getString("targetUrl"));
		assertEquals("“打折”被玩坏之后，我们还能相信什么？", qqSent.getString("title"));
		assertEquals("分享成功", toast());
	}

	@Test
	public void shareToUnlockTheLockedChannel() throws Exception {
		signOut();
		listen("unlock_wuyuan", "unlock_wuyuan_filter");
		SettingsManager.setBooleanValue(QApplication.getApp(), "is_open_clock", false);
		// QQ first cancels: the failure toast shows and is_open_clock stays false. Then it
		// succeeds: unlock_wuyuan is broadcast and the flag is set.
		qqAnswers(false);
		Intent byQzone = new Intent().putExtra("data", (Parcelable) goods("3")).putExtra("type", 4).putExtra("fromWhere", "goodlist");
		open(EditShareLockActivity.class, byQzone);
		ShadowLooper.idleMainLooper();
		assertEquals("分享失败", toast());
		assertFalse(SettingsManager.getBoolean(QApplication.getApp(), "is_open_clock"));
		qqAnswers(true);
		open(EditShareLockActivity.class, byQzone);
		// Idles twice, so work posted while the first round ran also runs.
		ShadowLooper.idleMainLooper();
		ShadowLooper.idleMainLooper();
		assertEquals("unlock_wuyuan", broadcasts.get(0).getAction());
		assertTrue(SettingsManager.getBoolean(QApplication.getApp(), "is_open_clock"));

		weChatInstalled();
		// fromWhere "filter" with a WeChat share makes the successful answer broadcast
		// unlock_wuyuan_filter instead.
		open(EditShareLockActivity.class, new Intent().putExtra("data", (Parcelable) goods("3")).putExtra("type", 3).putExtra("fromWhere", "filter"));
		SendMessageToWX.Req req = (SendMessageToWX.Req) wxSent.get(0);
		assertEquals("http://shop.example/index.php/AppWeb/FxArticle/goods?goods_id=3", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		shadowOf(QApplication.getApp()).clearNextStartedActivities();
		assertTrue(weChatAnswers(req, 0) instanceof EditShareLockActivity);
		ShadowLooper.idleMainLooper();
		assertEquals("unlock_wuyuan_filter", broadcasts.get(1).getAction());
	}

	@Test
	public void imageShareScreenOpensAndGetsItsOwnWeChatAnswer() throws Exception {
		signOut();
		qqAnswers(true);
		Bundle data = new Bundle();
		data.putSerializable("articles", article());
		// imageUrl is passed through as the QQ share's imageUrl. The same intent is reused with
		// type 1 for WeChat, whose transaction starts with "shareimage".
		Intent byQq = new Intent().putExtra("data", data).putExtra("type", 2).putExtra("is_share", true).putExtra("imageDesc", "这张图")
				.putExtra("imageUrl", "http://assets0.shop.example/a/9301.jpg");
		open(EditImageActivity.class, byQq);
		ShadowLooper.idleMainLooper();
		assertEquals("shareToQQ", qqCall);
		assertEquals("http://assets0.shop.example/a/9301.jpg", qqSent.getString("imageUrl"));
		weChatInstalled();
		cacheImage("http://assets0.shop.example/a/9301.jpg");
		open(EditImageActivity.class, byQq.putExtra("type", 1));
		assertTrue(wxSent.get(0).transaction.startsWith("shareimage"));
		shadowOf(QApplication.getApp()).clearNextStartedActivities();
		assertTrue(weChatAnswers(wxSent.get(0), 0) instanceof EditImageActivity);
		assertEquals("分享成功", toast());
	}

	@Test
	public void weChatSuccessIsToldByTheProgressAndArticleGoodsShares() throws Exception {
		listen("lock_article");
		for (String transaction : new String[] { "shareprogress1", "sharegoods1" }) {
			// With errcode 0, both transactions end in the success toast.
			follow(Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errcode", 0).putExtra("wx_transaction", transaction)).setup().get());
			assertEquals(transaction, "分享成功", toast());
		}
		// Only lock_article is listened for, so this entry shows that one of the two answers sent
		// it.
		assertEquals("lock_article", broadcasts.get(0).getAction());
	}

	@Test
	public void weChatAndWeiboAnswersReachTheScreenThatShared() throws Exception {
		// Each transaction prefix maps to the screen that sent it. With errcode −2 the entry
		// starts that screen and finishes itself.
		String[][] weChat = { { "webpage1", "EditShareActivity" }, { "sharearticle1", "EditShareArticleActivity" }, { "shareapp1", "EditShareAPPActivity" },
				{ "sharegoods1", "EditShareArticleGoodsActivity" }, { "shareqiangqianggoods1", "EditShareQiangQiangGoodsActivity" },
				{ "unlock1", "EditShareLockActivity" }, { "shareprogress1", "EditShareProgressActivity" } };
		for (String[] c : weChat) {
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra("wx_errcode", -2).putExtra("wx_transaction", c[0])).setup().get();
			assertEquals(c[0], "com.renritor.android.activity." + c[1], shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
			assertTrue(entry.isFinishing());
		}
		listen("unlock_share_succeed", "share_web_weixin_friends", "share_web_weibo_friends");
		// These two answers go out as broadcasts rather than to a screen: a success for
		// "qwbcgshareunlock" sends unlock_share_succeed, and "shareweb" sends
		// share_web_weixin_friends carrying result −2.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errcode", 0).putExtra("wx_transaction", "qwbcgshareunlock1")).setup();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errcode", -2).putExtra("wx_transaction", "shareweb1")).setup();
		// Weibo answers with wb_errcode 1 route back by their transaction to the screen named in
		// it.
		String[][] weibo = { { "EditShareActivity1", "EditShareActivity" }, { "EditImageActivity1", "EditImageActivity" },
				{ "EditShareArticleActivity1", "EditShareArticleActivity" }, { "EditShareAPPActivity1", "EditShareAPPActivity" } };
		for (String[] c : weibo) {
			WeiboBackActivity back = Robolectric.buildActivity(WeiboBackActivity.class,
					new Intent().putExtra("wb_errcode", 1).putExtra("wb_transaction", c[0])).setup().get();
			assertEquals(c[0], "com.renritor.android.activity." + c[1], shadowOf(back).getNextStartedActivity().getComponent().getClassName());
		}
		// A successful Weibo answer for "WebEditShareActivity" sends share_web_weibo_friends.
		Robolectric.buildActivity(WeiboBackActivity.class, new Intent().putExtra("wb_errcode", 0).putExtra("wb_transaction", "WebEditShareActivity1")).setup();
		// Local broadcasts are delivered on this idle, in the order sent.
		ShadowLooper.idleMainLooper();
		assertEquals("unlock_share_succeed", broadcasts.get(0).getAction());
		assertEquals(-2, broadcasts.get(1).getIntExtra("result", 0));
		assertEquals("share_web_weibo_friends", broadcasts.get(2).getAction());
	}
}
