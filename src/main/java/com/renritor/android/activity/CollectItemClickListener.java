/*
 * Opens the matching detail screen for a tapped collection row. It maps the list position to an
 * index in collectList and branches on the row's object_type. Types 0 and 1 build a Goods or an
 * Article, type 2 builds a Goods from raw goods_info fields, and type 3 sends an intent with
 * article extras.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.data.Article;
import com.renritor.android.data.Goods;

import org.json.JSONException;
import org.json.JSONObject;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectGoodsListFragmentActivity activity;
	
	CollectItemClickListener(CollectGoodsListFragmentActivity activity) { this.activity = activity; }

	/**
	 * Holds the last tapped row; every click replaces it.
	 */
	private JSONObject item;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 减去列表头部视图的数量
		int pos = position - activity.listView.getRefreshableView().getHeaderViewsCount();
		try {
			// Uses the index with header views removed: with one header, a tap at position 3 reads
			// entry 2.
			item = (JSONObject) activity.collectList.get(pos);
			String type = item.optString("object_type");
			if (type.equals("0")) { // 商品
				Goods goods = Goods.fromJson(item.optJSONObject("goods_info"));
				CollectGoodsListFragmentActivity.itemGoodsClickTo(goods, activity);
			} else if (type.equals("1")) { // 文章
				Article article = Article.fromJson(item.optJSONObject("article_info"));
				CollectGoodsListFragmentActivity.itemArticleClickTo(article, activity);
			} else if (type.equals("2")) {
			    // Type 2 opens as an article page. The Goods is filled by hand from goods_info,
			    // all three URL fields come from the same url key, and goods_id serves as the
			    // article id.
			    JSONObject jsonObj = item.optJSONObject("goods_info");
			    int articleId = jsonObj.optInt("goods_id");
			    String title = jsonObj.optString("title");
			    String shop = jsonObj.optString("shop");
			    // The price must be a numeric string, or Float.parseFloat throws
			    // NumberFormatException.
			    float  price = Float.parseFloat(jsonObj.optString("price"));
			    String imageUrl = jsonObj.optString("image_url");
			    String imageMinUrl = jsonObj.optString("image_min_url");
			    boolean collection_status = jsonObj.optBoolean("collection_status");
			    String goods_url = jsonObj.optString("url");
			    String goods_new_url = jsonObj.optString("url");
			    String goods_short_url = jsonObj.optString("url");
			    Goods session = new Goods();
				session.id = articleId;
				session.name = title;
				session.price = price;
				session.goods_url = goods_url;
				session.goods_new_url = goods_new_url;
				session.goods_short_url = goods_short_url;
				session.collection_status = collection_status;
				session.shop.dataBean.name = shop;
				OrignalWebActivity.startActivity(activity, title, goods_new_url, session , "" , -1 ,articleId,"文章");
			} else if (type.equals("3")) { // 图集文章，点击进去查看图集列表
			    String articleId =  item.optString("article_id");
			    String articleTitle = item.optString("article_title");
			    String imagePath = item.optString("image_path");
			    // The three extras use the same key names as the row fields they come from.
			    Intent intent = new Intent(activity,ArticleCollectImageActivity.class);
			    intent.putExtra("article_id", articleId);
			    intent.putExtra("article_title", articleTitle);
			    intent.putExtra("image_path", imagePath);
			    activity.startActivity(intent);
			}
		} catch (JSONException e) {
			// Any JSONException raised above is only printed, and no screen opens.
			e.printStackTrace();
		}
	}
}
