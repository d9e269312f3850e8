/*
 * Drives the goods detail screens against the backend tables and checks both what they show and
 * what they write there. Each test first sets the sign-in state, then seeds a goods row, opens the
 * screen, clicks its buttons and reads back the rendered text, toasts and the backend tables.
 * open() goes through GoodsDetailActivity1.startActivity from a host, and collected() reads the
 * shared collections table under the backend's monitor. The last test reaches the older pager
 * detail another way: it calls the article page's JavaScript bridge with a goods push payload.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckedTextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.Goods;
import com.renritor.android.fragment.SelectShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Goods detail (GoodsDetailActivity1, opened from a list) and the legacy pager detail opened from an article page. */
public class GoodsDetailJobsTest extends BackendTestCase {

	/**
	 * Wraps the seeded row in a JSONObject and parses it, so the screen gets a Goods built by the
	 * same fromJson path as any other JSON goods.
	 */
	static Goods parse(Map<String, Object> g) {
		return Goods.fromJson(new JSONObject(g));
	}

	/** The detail as a list tap opens it (goods expired or without a WAP page). */
	private GoodsDetailActivity1 open(Map<String, Object> g) throws Exception {
		FragmentActivity host = host();
		// The trailing 0, 1 and "女装" are passed as literal context values; follow(host) then
		// yields the GoodsDetailActivity1 the host started.
		GoodsDetailActivity1.startActivity(host, parse(g), 0, 1, "女装");
		return follow(host);
	}

	private static boolean collected(Object goodsId) {
		// Reads under the backend's monitor, as the other table accesses in these tests do, so the
		// check does not interleave with requests the screen is still sending.
		synchronized (backend) {
			// uid goes through String.valueOf before it is compared with "1", so a number or a
			// string both match. goods_id uses equals on the raw value, so it must have the same
			// type as in the seeded row.
			return backend.table("collections").stream().anyMatch(c -> "1".equals(String.valueOf(c.get("uid"))) && goodsId.equals(c.get("goods_id")));
		}
	}

	@Test
	public void detailShowsTheGoodsRecordsTheLookAndCollectsIt() throws Exception {
		signInSeed();
		Map<String, Object> g = goods("goods_name", "B10保温杯", "has_wap", false, "price", "120.00");
		GoodsDetailActivity1 detail = open(g);
		// The look note is sent asynchronously after the screen opens, so the test waits for that
		// request before it reads the texts.
		waitUntil(() -> asked("Goods/addGoodsLookNotes", "goods_id", (String) g.get("goods_id")));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("B10保温杯") && shown.contains("正在抢购") && shown.contains("去淘宝查看原链接"));
		// Only price "120.00" is given here and it shows as ￥120; the 89 and 199 bounds come from
		// the fields goods() fills in for the row.
		assertTrue(shown, shown.contains("￥120\n最低￥89  最高￥199"));
		assertTrue(asked("Goods/addGoodsLookNotes", "goods_id", (String) g.get("goods_id")));
		CheckedTextView collect = (CheckedTextView) detail.findViewById(R.id.goodsdetail_detailbtn_collection);
		collect.performClick();
		// Collecting is asynchronous. The success toast only appears once the server has answered,
		// so the row and the button state are checked after it.
		assertTrue(waitUntil(() -> "恭喜，添加盯的商品成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(collected(g.get("goods_id")));
		assertTrue(collect.isChecked());
		assertEquals(detail.getString(R.string.liked), collect.getText().toString());
		detail.findViewById(R.id.goodsdetail_detailbtn_share).performClick();
		// The share dialog is added by a fragment transaction, so pending transactions must run
		// before findFragmentByTag can see it.
		detail.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(SelectShareDialog.TAG));
		detail.findViewById(R.id.goodsdetail_detailbtn_orignallink).performClick();
		// For a goods that has not ended, the original-link button starts OrignalWebActivity at
		// once, with goods_new_url as the intent's data.
		OrignalWebActivity web = follow(detail);
		assertEquals(g.get("goods_new_url"), web.getIntent().getDataString());
	}

	@Test
	public void collectingAGoodsTheServerDoesNotKnowRestoresTheButton() throws Exception {
		signInSeed();
		Map<String, Object> g = new java.util.LinkedHashMap<String, Object>(goods("goods_name", "B10已下架杯"));
		synchronized (backend) {
			// With its goods row removed, the server refuses the collect request; the test expects
			// the button back unchecked and enabled and no collection row.
			backend.table("goods").removeIf(x -> x.get("goods_id").equals(g.get("goods_id")));
		}
		GoodsDetailActivity1 detail = open(g);
		CheckedTextView collect = (CheckedTextView) detail.findViewById(R.id.goodsdetail_detailbtn_collection);
		collect.performClick();
		assertTrue(waitUntil(() -> detail.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(collect.isChecked());
		assertTrue(collect.isEnabled());
		assertFalse(collected(g.get("goods_id")));
	}

	@Test
	public void collectingSignedOutAsksToSignIn() throws Exception {
		signOut();
		Map<String, Object> g = goods("goods_name", "B10未登录杯");
		GoodsDetailActivity1 detail = open(g);
		detail.findViewById(R.id.goodsdetail_detailbtn_collection).performClick();
		// Signed out, the click shows a sign-in dialog instead of a request. settle() lets
		// anything pending go out, so the negative check on addCollection is meaningful.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后才能收藏商品"));
		settle();
		assertFalse(asked("Goods/addCollection", "goods_id", (String) g.get("goods_id")));
	}

	@Test
	public void originalLinkOfAnEndedGoodsWarnsFirst() throws Exception {
		// stop_time is Unix seconds: now/1000 − 7200 is two hours ago, which the warning dialog
		// renders as ended 2 hours ago.
		GoodsDetailActivity1 detail = open(goods("goods_name", "B10过期杯", "stop_time", String.valueOf(System.currentTimeMillis() / 1000 - 7200)));
		detail.findViewById(R.id.goodsdetail_detailbtn_orignallink).performClick();
		String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog, dialog.contains("这个优惠已于2小时结束，去看看原链接吗？"));
		// Nothing is started until the user confirms the warning.
		assertEquals(null, shadowOf(detail).peekNextStartedActivity());
	}

	@Test
	public void articleGoodsLinkOpensTheLegacyDetailWhereItIsCollectedAndItsLinkOpens() throws Exception {
		signInSeed();
		Map<String, Object> g = goods("goods_name", "B12文章里的台灯");
		FragmentActivity host = host();
		ArticleDetailActivity.startActivity(host, "http://api.example/index.php/AppWeb/FxArticle/articleDetail/", "list", null, "1");
		ArticleDetailActivity article = follow(host);
		// The article page exposes its bridge under the name "qgzsAndroid"; the test invokes
		// showSource by reflection, as page script would.
		Object bridge = shadowOf(article.webView).getJavascriptInterface("qgzsAndroid");
		// The payload is a push of type com.renritor.push.goods whose data is the goods row as
		// JSON, which makes the article screen start the pager detail.
		bridge.getClass().getMethod("showSource", String.class).invoke(bridge, "{\"type\":\"com.renritor.push.goods\",\"data\":" + new JSONObject(g) + "}");
		waitUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
		GoodsDetailActivity detail = follow(article);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("B12文章里的台灯"));
		CheckedTextView collect = (CheckedTextView) detail.findViewById(R.id.btn_collect);
		// The collect count starts at 12 for this goods, and one successful collect raises the
		// label to 13.
		assertEquals("收藏 12", collect.getText().toString());
		collect.performClick();
		assertTrue(waitUntil(() -> collected(g.get("goods_id"))));
		settle();
		assertTrue(collect.isChecked());
		assertEquals("收藏 13", collect.getText().toString());
		// Checks that the operation-failed toast was not the last toast after collecting.
		assertFalse(detail.getString(R.string.submit_operate_fail).equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.btn_original_link).performClick();
		OrignalWebActivity web = follow(detail);
		assertEquals(g.get("goods_new_url"), web.getIntent().getDataString());
	}
}
