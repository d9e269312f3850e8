/*
 * Runs navigation and layout changes for ArticleDetailActivity, chosen by Message.what. Codes 0,
 * 3, 4 and 5 open other screens, using msg.obj and msg.arg1 as payload. Code 1 hides the comment
 * count, and code 2 switches the bottom bars according to tabCount. Every message is then passed
 * to the base handler.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;

class ArticleDetailHandler extends Handler {

	final ArticleDetailActivity activity;

	ArticleDetailHandler(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// activity.goods is used without a null check, so it must be set before a 0 is sent. The
		// article id falls back to 0 when no article is loaded.
		case 0:
			OrignalWebActivity.startActivity(activity,
					activity.goods.name,
					activity.goods.goods_new_url,
					activity.goods, "", -1, 
					activity.article == null ? 0 : activity.article.article_id, "文章");
			break;
		case 1:
			activity.commentCountView.setVisibility(View.GONE);
			break;
		case 2:
			activity.headerIcon.setVisibility(View.VISIBLE);
			// tabCount 0 shows bottomLayout and, when the article has a channel, puts the first
			// channel name in the title. tabCount 1 shows the footer and swaps the share icon.
			// Other values only reveal the header icon and hide the comment bar.
			if (activity.tabCount == 0) {
				if (activity.article != null && activity.article.channel_list.size() > 0) {
					activity.titleImageView.setText("更多"
							+ activity.article.channel_list.get(0).channel_name);
				}
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.toolbarLayout.setVisibility(View.GONE);
			} else if (activity.tabCount == 1) {
				activity.footerLayout.setVisibility(View.VISIBLE);
				activity.shareButton
						.setImageResource(R.drawable.app_article_groupbuy_bt);
				activity.toolbarLayout.setVisibility(View.GONE);
				activity.bottomLayout.setVisibility(View.GONE);
			}

			activity.commentBar.setVisibility(View.GONE);
			break;
		case 3:
			// msg.obj holds the target article id, which goes into the query string and is also
			// passed as the new screen's id argument.
			String url = activity.article.article_url
					+ "?usersign="
					+ Account.get().getUser_sign()
					+ "&article_id="
					+ msg.obj.toString()
					+ "&device_id="
					+ Utils.getDeviceUniqueID()
					+ "&qid="
					+ QApplication.FromArticleList;
			ArticleDetailActivity.startActivity(activity, url, null, null,
					msg.obj.toString());
			break;
		case 4:
			ExternalLinksActivity.startActivity(activity,
					msg.obj.toString(), "");
			break;
		case 5:

			ArticleCategoryActivity.startActivity(activity, msg.arg1 + "",
					msg.obj.toString());
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
