/*
 * Receives calls from JavaScript in the article web view and turns them into actions on
 * ArticleDetailActivity. sendMessage parses a JSON envelope with "type", "site" and "info" and
 * branches on type. Depending on the type it stores page flags, starts the image viewer or a share
 * screen, builds a Goods, records the article's comment count in settings, or forwards navigation
 * data. Most results reach the activity as numbered messages on its messageHandler (0 to 5), which
 * runs them on the handler's thread rather than the thread JavaScript calls arrive on. showSource
 * only forwards to the activity's inner JavaScriptInterface.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.data.Goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleDetailJsBridge {
	/**
	 * Holds the "text" value from the most recent jsonloaded message.
	 */
	private String text;
	final ArticleDetailActivity articleDetailActivity;
	
	ArticleDetailJsBridge(ArticleDetailActivity activity)
	{
		articleDetailActivity = activity;
	}

	/**
	 * Builds a new inner JavaScriptInterface bound to the same activity on every call and
	 * delegates the raw JSON to it.
	 */
	@JavascriptInterface
	public void showSource(String json)
	{
		articleDetailActivity.new JavaScriptInterface(articleDetailActivity).showSource(json);
	}

	/**
	 * Entry point for every page event; the "type" string picks exactly one branch below, and
	 * unrecognised types do nothing.
	 */
	@JavascriptInterface
	public void sendMessage(String data)
	{
		JSONObject root;
		QLog.LOGD("ss:"+data);
		try {
			root = new JSONObject(data);
		} catch (JSONException e) {
			root = null;
			e.printStackTrace();
		}
		
		// The meaning of "site" depends on the type: a share target name for img, goods and art, a
		// JSON object string for open, a string containing "id=" for goArtPage, and an opaque
		// value passed through for goAbsPage.
		String type = root.optString("type");
		String webtype = root.optString("site");
		JSONObject info = root.optJSONObject("info");
		if (type.equals("jsonloaded")) {
			System.out.println("jsonloaded = " + articleDetailActivity.tabIndex + webtype);

			// tabIndex and tabCount carry the page's is_single_share and is_allow_comment flags;
			// the print just above shows tabIndex before it is overwritten.
			articleDetailActivity.tabIndex = info.optInt("is_single_share");
			articleDetailActivity.tabCount = info.optInt("is_allow_comment"); // 是否允许回复评论
			System.out.println("is_allow_comment = " + articleDetailActivity.tabCount);
			// Message 2 is posted only after both flags are written, so the handler reads the new
			// values.
			articleDetailActivity.messageHandler.sendEmptyMessage(2);
			text = info.optString("text");
		} else if (type.equals("img")) {
			// Each site name selects a numeric channel for shareArticle (friend 3, weibo 0, qqzone
			// 4, weixin 1, always with 103); the goods and art branches repeat this mapping, and
			// other names do nothing.
			if (webtype.equals("zoom")) {
				Intent intent = new Intent(articleDetailActivity, ArticleCollectImageActivity.class);
				intent.putExtra("article_id", articleDetailActivity.articleId);
				intent.putExtra("article_title", info.optString("desc"));
				intent.putExtra("image_path", info.optString("url"));
				articleDetailActivity.startActivity(intent);
			} else if (webtype.equals("friend")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 3, 103);
			} else if (webtype.equals("weibo")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 0, 103);
			} else if (webtype.equals("qqzone")) {
				System.out.println("qqzone");
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 4, 103);
			} else if (webtype.equals("weixin")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 1, 103);
			}
		} else if (type.equals("goods")) {
			// Unlike img, the goods zoom takes its title and image from the loaded article rather
			// than from info; if the article is not loaded yet it starts loadArticleInfo instead
			// of opening the viewer.
			if (webtype.equals("zoom")) {
				Intent intent = new Intent(articleDetailActivity, ArticleCollectImageActivity.class);
				intent.putExtra("article_id", articleDetailActivity.articleId);
				if (articleDetailActivity.article != null) {
					intent.putExtra("article_title", articleDetailActivity.article.goods_name);
					// Needs article.content to hold at least one entry, since get(0) is used.
					intent.putExtra("image_path", articleDetailActivity.article.content.get(0).image_min_url);
					articleDetailActivity.startActivity(intent);
				} else {
					articleDetailActivity.loadArticleInfo(articleDetailActivity.articleId);
				}
			} else if (webtype.equals("friend")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 3, 103);
			} else if (webtype.equals("weibo")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 0, 103);
			} else if (webtype.equals("qqzone")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 4, 103);
			} else if (webtype.equals("weixin")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 1, 103);
			}
		} else if (type.equals("art")) {
			if (webtype.equals("zoom")) {

			} else if (webtype.equals("friend")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 3, 103);
			} else if (webtype.equals("weibo")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 0, 103);
			} else if (webtype.equals("qqzone")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 4, 103);
			} else if (webtype.equals("weixin")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 1, 103);
			}
		} else if (type.equals("open")) {
			System.out.println("site = " + webtype);
			JSONObject object;
			try {
				// For open, site is itself a JSON object string describing the goods, parsed
				// separately from the envelope.
				object = new JSONObject(webtype);
			} catch (JSONException e) {
				object = null;
				e.printStackTrace();
			}
			int goods_id = object.optInt("goods_id");
			String title = object.optString("title");
			String shop = object.optString("shop");
			// price arrives as text and is converted here, so the page must send a numeric string.
			float price = Float.parseFloat(object.optString("price"));
			String goods_image = object.optString("image_url");
			String goods_min_image = object.optString("image_min_url");
			boolean collection_status = object.optBoolean("collection_status");
			// All three URL fields are filled from the same "url" key.
			String goods_url = object.optString("url");
			String goods_new_url = object.optString("url");
			String goods_short_url = object.optString("url");
			articleDetailActivity.goods = null;
			// A fresh Goods replaces any previous one before its fields are filled, so no values
			// carry over between open events.
			articleDetailActivity.goods = new Goods();
			articleDetailActivity.goods.id = goods_id;
			articleDetailActivity.goods.name = title;
			articleDetailActivity.goods.price = price;
			articleDetailActivity.goods.goods_url = goods_url;
			articleDetailActivity.goods.goods_new_url = goods_new_url;
			articleDetailActivity.goods.goods_short_url = goods_short_url;
			articleDetailActivity.goods.goods_image = goods_image;
			articleDetailActivity.goods.goods_min_image = goods_min_image;
			articleDetailActivity.goods.collection_status = collection_status;
			articleDetailActivity.goods.shop.dataBean.name = shop;
			QLog.LOGD("article:"+articleDetailActivity.article);
			// Message 0 is sent after every goods field is set.
			articleDetailActivity.messageHandler.sendEmptyMessage(0);
		} else if (type.equals("reachToComments")) {
			System.out.println("调用了  reachToComments");
			/*
			 * 记录该文章的id和对应的评论数
			 */
			String storedEntries = SettingsManager.getString(articleDetailActivity, "article_id_and_common_num");
			List<String> articleCommon = new ArrayList<>();
			List<String> needDeletesStr = new ArrayList<>();
			// The setting holds comma-separated entries of the form
			// "id=<article_id>-num=<comment_num>"; for example, with "id=5-num=2" stored, article
			// 7 with 3 comments appends to give "id=5-num=2,id=7-num=3".
			if (storedEntries == null || storedEntries.equals("") || !storedEntries.contains("id=" + articleDetailActivity.article.article_id)) {
				/*
				 * 如果本地还未存储当前文章id的信息,则加入
				 */
				if (storedEntries != null && !storedEntries.equals("")) {
					SettingsManager.setStringValue(articleDetailActivity, "article_id_and_common_num",
							storedEntries + "," + "id=" + articleDetailActivity.article.article_id + "-num=" + articleDetailActivity.article.comment_num);
				} else {
					SettingsManager.setStringValue(articleDetailActivity, "article_id_and_common_num",
							"id=" + articleDetailActivity.article.article_id + "-num=" + articleDetailActivity.article.comment_num);
				}
			} else {
				/*
				 * 如果本地已经存储了当前文章id的信息,则删除重添加
				 */
				String[] split = storedEntries.split(",");
				// Splits the stored string into entries so the current article's old entry can be
				// found and dropped.
				for (int i = 0; i < split.length; i++) {
					articleCommon.add(split[i]);
				}
				for (int i = 0; i < articleCommon.size(); i++) {
					if (articleCommon.get(i).contains("id=" + articleDetailActivity.article.article_id)) {
						needDeletesStr.add(articleCommon.get(i));
					}
				}
				// Removing every matching entry before appending keeps one record for this
				// article; e.g. "id=5-num=2,id=7-num=3" with article 5 now at 4 comments keeps
				// only "id=7-num=3".
				articleCommon.removeAll(needDeletesStr);
				System.out.println("articleCommon.size() =" + articleCommon.size());
				// Each kept entry is prefixed with a comma, so the rebuilt value starts with one:
				// continuing the example it becomes ",id=7-num=3,id=5-num=4".
				String keptEntries = "";
				for (int i = 0; i < articleCommon.size(); i++) {
					String entry = articleCommon.get(i);
					keptEntries += "," + entry;
				}
				// The current article's entry always goes last, after the entries that were kept.
				SettingsManager.setStringValue(articleDetailActivity, "article_id_and_common_num",
						keptEntries + "," + "id=" + articleDetailActivity.article.article_id + "-num=" + articleDetailActivity.article.comment_num);
			}
			// Message 1 is sent whether the entry was added or replaced.
			articleDetailActivity.messageHandler.sendEmptyMessage(1);
		} else if (type.equals("goArtPage")) {
			// Takes everything after the first "id=" in site as the article id; "page?id=42"
			// yields "42", sent as obj with what 3.
			String articleId = webtype.substring(webtype.indexOf("id=") + 3, webtype.length());
			Message msg = new Message();
			msg.obj = articleId;
			msg.what = 3;
			articleDetailActivity.messageHandler.sendMessage(msg);
		} else if (type.equals("goAbsPage")) {
			// site is forwarded unchanged as obj with what 4.
			Message msg = new Message();
			msg.obj = webtype;
			msg.what = 4;
			articleDetailActivity.messageHandler.sendMessage(msg);
		} else if (type.equals("goClassify")) {
			// The channel name travels as obj and its numeric id as arg1, under what 5.
			Message msg = new Message();
			msg.obj = info.optString("channel_name");
			msg.arg1 = info.optInt("channel_id");
			msg.what = 5;
			articleDetailActivity.messageHandler.sendMessage(msg);
		} else if (type.equals("shareToSeeHongbao")) {
			System.out.println("shareToSeeHongbao");
			// Without a loaded article nothing is shared; the article is requested instead.
			if (articleDetailActivity.article == null) {
				articleDetailActivity.loadArticleInfo(articleDetailActivity.articleId);
			} else if ("".equals(articleDetailActivity.sourceUrl)) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 3,
						103);
			} else if (articleDetailActivity.sourceUrl.equals("8")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 4,
						103);
			} else if (articleDetailActivity.sourceUrl.equals("11")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 3,
						103);
			} else if (articleDetailActivity.sourceUrl.equals("9")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 0,
						103);
			} else if (articleDetailActivity.sourceUrl.equals("10")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 1,
						103);
			} else if (articleDetailActivity.sourceUrl.equals("7")) {
				EditShareArticleActivity.shareArticle(articleDetailActivity, articleDetailActivity.article, 2,
						103);
			} else if (articleDetailActivity.sourceUrl.contains(",")) {
				if (articleDetailActivity.article != null) {
					articleDetailActivity.showShareDialog();
				} else {
					Toast.makeText(articleDetailActivity, "数据加载中，请稍后分享哦", Toast.LENGTH_SHORT).show();
					articleDetailActivity.loadArticleInfo(articleDetailActivity.articleId);
				}
			}
		}
	}
}
