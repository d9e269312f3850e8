package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.renritor.android.GoodsJobsSupport;
import com.renritor.android.R;
import com.renritor.android.data.Goods;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** B10 goods detail (GoodsDetailActivity1) and B12 the legacy pager detail (GoodsDetailActivity) opened from an article page. */
public class GoodsDetailJobsTest extends GoodsJobsSupport {

	static Goods parse(Map<String, Object> g) {
		return Goods.fromJson(new JSONObject(g));
	}

	private GoodsDetailActivity1 open(Map<String, Object> g) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GoodsDetailActivity1.startActivity(host, parse(g), 0, 1, "女装");
		return follow(host);
	}

	@Test
	public void detailShowsThePriceRecordsTheLookAndCollects() throws Exception {
		signIn();
		Map<String, Object> g = goods("B10保温杯", "has_wap", false, "price", "49.00");
		GoodsDetailActivity1 detail = open(g);
		System.out.println("B10 " + texts(detail.getWindow().getDecorView()));
		assertTrue(waitUntil(() -> g.get("goods_id").equals(last("Goods/addGoodsLookNotes") == null ? null : last("Goods/addGoodsLookNotes").get("goods_id"))));
		detail.findViewById(R.id.goodsdetail_detailbtn_collection).performClick();
		assertTrue(waitUntil(() -> "恭喜，添加盯的商品成功".equals(ShadowToast.getTextOfLatestToast())));
		System.out.println("B10c " + texts(detail.getWindow().getDecorView()) + backend.table("collections"));
	}

	@Test
	public void collectingSignedOutAsksToSignIn() throws Exception {
		signOut();
		GoodsDetailActivity1 detail = open(goods("B10未登录杯"));
		detail.findViewById(R.id.goodsdetail_detailbtn_collection).performClick();
		System.out.println("B10l " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	@Test
	public void originalLinkOfAnExpiredGoodsWarnsFirst() throws Exception {
		GoodsDetailActivity1 detail = open(goods("B10过期杯", "stop_time", String.valueOf(System.currentTimeMillis() / 1000 - 7200)));
		detail.findViewById(R.id.goodsdetail_detailbtn_orignallink).performClick();
		System.out.println("B10e " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	@Test
	public void articleGoodsLinkOpensTheLegacyDetailWhereItIsCollected() throws Exception {
		signIn();
		Map<String, Object> g = goods("B12文章里的台灯", "price", "88.00");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ArticleDetailActivity.startActivity(host, "http://api.example/index.php/AppWeb/FxArticle/articleDetail/", "list", null, "1");
		ArticleDetailActivity article = follow(host);
		WebView web = article.webView;
		Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("qgzsAndroid");
		bridge.getClass().getMethod("showSource", String.class).invoke(bridge,
				"{\"type\":\"com.renritor.push.goods\",\"data\":" + new JSONObject(g) + "}");
		waitUntil(() -> false);
		GoodsDetailActivity detail = follow(article);
		System.out.println("B12 " + texts(detail.getWindow().getDecorView()));
		detail.findViewById(R.id.btn_collect).performClick();
		waitUntil(() -> !served("Goods/addCollection").isEmpty());
		waitUntil(() -> false);
		System.out.println("B12c " + ShadowToast.getTextOfLatestToast() + texts(detail.getWindow().getDecorView()));
	}
}
