/*
 * Reaches screens that no other test opens by starting them as their callers would: through static
 * startActivity methods, direct intents or clicks. Data comes from the backend after signIn, or
 * from rows written with put and read back with find. Each test checks what the screen shows, what
 * it sends and what it starts next. startedBy polls until an activity has been started and is used
 * where the next screen may be launched from posted work. follow is used where the start happens
 * within the click itself.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.ProductListActivity;
import com.renritor.android.ui.SpecialSheetsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/** Screens that no other test opens, started from their callers (or with the intent the caller builds). */
public class OtherScreensTest extends BackendTestCase {

	/** Waits until {@code from} has started a screen (handlers and broadcasts run first), then starts it. */
	private static <T extends Activity> T startedBy(Activity from) throws Exception {
		// peekNextStartedActivity leaves the intent in the queue, so follow can still take it.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from);
	}

	private static String web(Activity a) {
		// Reads the address shown by the WebView with id webview in the given screen.
		return url((WebView) a.findViewById(R.id.webview));
	}

	@Test
	public void groupBuyGoodsPageOpensFromTheDetailHeader() throws Exception {
		signIn();
		FragmentActivity from = host();
		GroupBuyActivityDetailActivity.startActivity(from, "21", "2101");
		GroupBuyActivityDetailActivity detail = follow(from);
		// Waits for the detail data before tapping the header image.
		assertTrue(waitUntil(() -> detail.goodsDetail != null));
		click(detail, R.id.header_image);
		SimpleOrignalWebActivity page = startedBy(detail);
		assertEquals("http://item.taobao.com/item.htm?id=530021", web(page));
		assertTrue(shown(page), shown(page).contains("0元试用：保湿面霜 50ml\n分享"));
		// Opened from the header, the page has no alipayDialog, unlike the path in the next test.
		assertNull(page.alipayDialog);
	}

	@Test
	public void buyingAsksOnceForTheAlipayAccount() throws Exception {
		Map<String, Object> u = signIn();
		GroupBuyGoods_v2 goods = new GroupBuyGoods_v2();
		goods.goods_id = 21;
		goods.goods_name = "0元试用：保湿面霜 50ml";
		goods.goods_url = "http://item.taobao.com/item.htm?id=530021";
		FragmentActivity from = host();
		// as GroupBuyDetailHandler does when the user takes part
		SimpleOrignalWebActivity.startActivity(from, goods.goods_url, true, false, goods);
		// Opened with these flags, the page shows the account dialog straight away.
		SimpleOrignalWebActivity page = follow(from);
		assertEquals(goods.goods_url, web(page));
		Dialog ask = dialog();
		assertTrue(ask.findViewById(R.id.login_alert_alipay).isShown());
		click(ask.findViewById(R.id.login_alert_positive));
		// Submitting with the fields empty is refused with this toast, and the same dialog is then
		// filled in.
		assertEquals("请填写支付宝账号", toast());
		((EditText) ask.findViewById(R.id.login_alert_alipay_id)).setText("buyer@example.com");
		((EditText) ask.findViewById(R.id.login_alert_alipay_name)).setText("张三");
		((EditText) ask.findViewById(R.id.login_alert_alipay_qq)).setText("10001");
		// With all three fields filled, the submission reaches the backend; afterwards the user
		// map holds the account and name, and the account reports its info as present.
		click(ask.findViewById(R.id.login_alert_positive));
		// The failure message includes the last toast and the requests served, to show why the
		// wait failed.
		assertTrue(toast() + served("Tuan/addUserAlipay"), waitUntil(() -> "提交成功".equals(toast())));
		assertEquals("buyer@example.com", u.get("alipay_account"));
		assertEquals("张三", u.get("alipay_name"));
		assertTrue(Account.get().getAlipayInfo());
		assertFalse(ask.isShowing());
	}

	@Test
	public void reportPicturesPageAndATapClosesThem() throws Exception {
		signIn();
		Map<String, Object> g = tuanGoods("1", "1");
		List<Object> images = new ArrayList<Object>();
		// Three pictures go on one report of the goods, so the big-picture pager must have three
		// pages.
		for (int i = 1; i <= 3; i++)
			images.add(map("img_id", "0", "img_url", "http://app.example/upload/s" + i + ".jpg", "img_desc", ""));
		put("reports", "id", id(), "user_id", "1", "goods_id", g.get("goods_id"), "kind", "1", "status_step", "1", "intro", "晒单" + g.get("goods_id"),
				"report_image", images, "create_time", String.valueOf(System.currentTimeMillis() / 1000));
		FragmentActivity from = host();
		GroupBuyActivityDetailActivity.startActivity(from, (String) g.get("goods_id"), (String) g.get("goods_status_pkid"));
		GroupBuyActivityDetailActivity detail = follow(from);
		assertTrue(waitUntil(() -> shown(detail).contains("晒单" + g.get("goods_id"))));
		click(detail, R.id.first_report_image_b);
		ShowBigPictureActivity big = follow(detail);
		ViewPager pager = (ViewPager) big.findViewById(R.id.picture_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Tapping first_report_image_b opens the pager at index 1 of the three.
		assertEquals(1, pager.getCurrentItem());
		// picture_more is hidden for report pictures but shown for the comment picture in the next
		// test.
		assertFalse(big.findViewById(R.id.picture_more).isShown());
		PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.photo_view);
		// A tap anywhere on the photo closes the viewer.
		photo.getOnViewTapListener().onViewTap(photo, 1, 1);
		assertTrue(big.isFinishing());
	}

	@Test
	public void chosenCommentPictureIsDeletedFromItsBigView() throws Exception {
		signIn();
		DiscussDetailActivity topic = Robolectric.buildActivity(DiscussDetailActivity.class,
				new Intent(app(), DiscussDetailActivity.class).putExtra("BBS_id", "91")).setup().get();
		assertTrue(waitUntil(() -> shown(topic).contains("0元试用怎么提高成功率？")));
		// as UploadImageResponseListener leaves the screen once the picked picture is uploaded
		topic.currentImageUrl = "http://app.example/upload/7.jpg";
		// A selectedPicIndex of 0 marks a chosen picture; deleting it in the viewer sets it back
		// to -1, which the last line waits for.
		topic.selectedPicIndex = 0;
		click(topic, R.id.dis_im_update_pic);
		ShowBigPictureActivity big = follow(topic);
		assertEquals(1, ((ViewPager) big.findViewById(R.id.picture_pager)).getAdapter().getCount());
		click(big, R.id.picture_more);
		assertTrue(big.popupWindow.isShowing());
		// Cancel closes only the popup, and the viewer stays open for the delete below.
		click(big.popupWindow.getContentView().findViewById(R.id.picture_cancel));
		assertFalse(big.popupWindow.isShowing());
		click(big, R.id.picture_more);
		click(big.popupWindow.getContentView().findViewById(R.id.picture_delete));
		assertTrue(big.isFinishing());
		assertTrue(waitUntil(() -> topic.selectedPicIndex == -1));
	}

	@Test
	public void ownReportReasonIsSentForTheActivity() throws Exception {
		signIn();
		FragmentActivity from = host();
		// as ReportItemClickListener does for the "other" item of the report dialog of activity 302
		ReportActivity.startActivity(from, "302");
		ReportActivity report = follow(from);
		assertTrue(shown(report).contains("举报"));
		// An empty reason is refused with a toast and keeps the screen open.
		click(report, R.id.report_submit);
		assertEquals("请填写举报理由", toast());
		assertFalse(report.isFinishing());
		// id() makes the reason unique, so find picks this test's row among any earlier reports.
		String reason = "发布虚假红包活动 " + id();
		type(report, R.id.report_reason, reason);
		click(report, R.id.report_submit);
		// The screen finishes as soon as the reason is sent, before the backend answers, so the
		// stored row and the toast are polled.
		assertTrue(report.isFinishing());
		assertTrue(waitUntil(() -> find("ws_reports", "content", reason) != null));
		assertEquals("301", find("ws_reports", "content", reason).get("zu_id"));
		assertTrue(waitUntil(() -> "举报成功".equals(toast())));
	}

	@Test
	public void articleLinksOpenDocumentCouponAndHotGoodsPages() throws Exception {
		ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(app(), ArticleDetailActivity.class).putExtra("article_id", "11")).setup().get();
		// The article WebView's JavaScript bridge has a showSource method that takes a JSON object
		// with type, title and url.
		Object bridge = bridge((WebView) article.findViewById(R.id.activity_webview_content));
		String[][] links = { { "com.renritor.push.document", "DocumentDetailActivity" }, { "com.renritor.push.coupon", "CouponDetailActivity" },
				{ "com.renritor.push.hot_goods", "HotProductDetailActivity" } };
		// Each push type must open one detail screen of this package that shows the given title
		// and loads the given URL; for example, com.renritor.push.coupon opens
		// CouponDetailActivity with the title CouponDetailActivity标题.
		for (String[] link : links) {
			String url = "http://app.example/" + link[0] + ".html";
			bridge.getClass().getMethod("showSource", String.class).invoke(bridge,
					"{\"type\":\"" + link[0] + "\",\"title\":\"" + link[1] + "标题\",\"url\":\"" + url + "\"}");
			Activity detail = startedBy(article);
			assertEquals(getClass().getPackage().getName() + "." + link[1], detail.getClass().getName());
			assertTrue(shown(detail), shown(detail).contains(link[1] + "标题"));
			assertEquals(url, web(detail));
		}
	}

	@Test
	public void subscriptionEditorOpensTheEditorAndAsksToLogIn() throws Exception {
		signOut();
		// The controller is kept so the screen can be paused and resumed further down.
		ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class).setup();
		FilterActivity filter = screen.get();
		// right_text opens FilterEditActivity with type setting.
		click(filter, R.id.right_text);
		FilterEditActivity edit = follow(filter);
		assertEquals("setting", edit.getIntent().getStringExtra("type"));
		assertTrue(shown(edit), shown(edit).contains("分类管理"));

		type(filter, R.id.label_edittext, "连衣裙");
		click(filter, R.id.btn_label_add);
		// The label is added, then the screen is paused and resumed before the settings tap, as
		// when the user returns from another screen.
		screen.pause().resume();
		click(filter, R.id.filter_btn_setting);
		assertTrue(dialogTexts().contains(filter.getString(R.string.label_settings_message)));
		// Confirming the login dialog starts LoginActivity and finishes the filter screen.
		click(dialog().findViewById(R.id.login_alert_positive));
		LoginActivity login = follow(filter);
		assertTrue(filter.isFinishing());
		type(login, R.id.accountEdit, "13800000001");
		type(login, R.id.passwordEdit, "123456");
		// Logging in with the backend's mobile number and password must leave the account logged
		// in with that user's sign.
		click(login, R.id.loginButton);
		assertTrue(waitUntil(() -> Account.get().isLogined()));
		assertEquals("5eedc0ffee0000000000000000000000000000a1", Account.get().getUser_sign());
	}

	/** A tap on a label of the editor asks for its goods and lists them under the label's name, a tap opening one; when they can't be had, a
	 *  snackbar offers the other sheets. */
	@Test
	public void labelTapOpensItsProductsOrOffersTheOtherSheets() throws Exception {
		signOut();
		// Only one goods row is added here; the second row the list expects, 春季新款碎花连衣裙 at ￥89, is
		// already in the backend.
		goods("goods_name", "夏季雪纺连衣裙", "price", "69.00");
		LabelHelper.get(app()).addLabels("连衣裙");
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		// The label text sits inside the clickable view, so the click goes to its parent.
		click((View) withText(filter.labelLayout, "#连衣裙#").getParent());
		ProductListActivity products = startedBy(filter);
		// The goods request must ask for type 4 with the label text as object, checked together as
		// one string.
		assertEquals("4 连衣裙", lastParams("Goods/getTagGoodsList_v1").get("type") + " " + lastParams("Goods/getTagGoodsList_v1").get("object"));
		assertTrue(shown(products), shown(products).contains("连衣裙"));
		ListView items = (ListView) products.findViewById(R.id.listView);
		assertEquals(2, items.getAdapter().getCount());
		String rows = rows(items);
		assertTrue(rows, rows.contains("夏季雪纺连衣裙") && rows.contains("￥69") && rows.contains("春季新款碎花连衣裙") && rows.contains("￥89"));
		tap(items, 1);
		// The started product screen gets the tapped row's Goods in its data extra, matched here
		// by id.
		assertEquals(((Goods) items.getAdapter().getItem(1)).id, ((Goods) shadowOf(products).getNextStartedActivity().getParcelableExtra("data")).id);

		// With the server in maintenance the goods request fails, so the same label tap shows the
		// snackbar instead of opening the list.
		Networking.setServerMainten(true);
		click((View) withText(filter.labelLayout, "#连衣裙#").getParent());
		assertTrue(waitUntil(() -> withText(filter.getWindow().getDecorView(), "查看其他精选") != null));
		assertTrue(shown(filter).contains("该精选在获取中，请稍候一试"));
		click(withText(filter.getWindow().getDecorView(), "查看其他精选"));
		SpecialSheetsActivity sheets = follow(filter);
		assertTrue(shown(sheets).contains("精选"));
	}
}
