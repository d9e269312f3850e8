/*
 * Turns the article-detail reply into an Article on ArticleDetailActivity and sets sourceUrl and
 * the title from it. It compares the server's comment count with the count already seen, stored in
 * settings, and shows only the difference. When the first channel id is 33 and groupBuyGoods is
 * present, the goods' price, name, buyer count and image overwrite the article fields and its
 * first content block.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Article;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ArticleDetailResponseListener extends SimpleResponseListener {

	final ArticleDetailActivity activity;

	ArticleDetailResponseListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		JSONObject jsonObj = (JSONObject) response;
		onSucceed(jsonObj);
	}

	@Override
	public void onSucceed(JSONObject jsonObj) {
		super.onSucceed(jsonObj);
		QLog.LOGD("收到article数据了" + jsonObj.toString());
		int status = jsonObj.optInt("errno");
		if (status == 0) {
			QLog.LOGD("收到article数据了");
			JSONObject object = jsonObj.optJSONObject("data");
			activity.article =  Article.fromJson(object);
			activity.sourceUrl = activity.article.share_path;
			activity.titleView.setText(activity.article.article_title);
			// 已读评论数以 "id=文章id=数量" 的形式逗号分隔保存
			String temp = SettingsManager.getString(activity,
					"article_id_and_common_num");
			// Scans the comma-separated entries and keeps the number after the last '=' of the
			// matching one. For example, entry "id=42=5" for article 42 gives num 5.
			int num = 0;
			if (temp != null && !temp.equals("")) {
				if (temp.contains("id=" + activity.article.article_id)) {
					String[] contents = temp.split(",");
					for (int j = 0; j < contents.length; j++) {
						if (contents[j].contains("id="
								+ activity.article.article_id)) {
							String[] parts = contents[j].split("=");
							num = Integer.parseInt(parts[parts.length - 1]);
						}
					}
				}
			}
			// Only a positive difference is shown. For example, 9 comments with 5 seen sets 4,
			// while 5 with 5 seen leaves the indicator unchanged.
			if (activity.article.comment_num - num > 0) {
				activity.setCommonOnNum(activity.article.comment_num - num);
			}
			if (activity.article.channel_list.size() > 0 && activity.article.channel_list.get(0).channel_id == 33) {
				System.out.println("goods = " + activity.groupBuyGoods);
				if (activity.groupBuyGoods != null) {
					activity.article.price = activity.groupBuyGoods.price + "";
					activity.article.new_price1 = activity.groupBuyGoods.new_price1
							+ "";
					activity.article.goods_name = activity.groupBuyGoods.name;
					activity.article.tg_user_count = activity.groupBuyGoods.tg_user_count;
					// This requires content to hold at least one block, whose images and type are
					// replaced with the goods data.
					activity.article.content.get(0).image_min_url = activity.groupBuyGoods.goods_image;
					activity.article.content.get(0).image_url = activity.groupBuyGoods.goods_image;
					activity.article.content.get(0).type = 2;
				}
			}
		} else {
			System.out.println("获取失败");
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		int errorCode = error.getErrorCode();
		if (2 == errorCode) {
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
