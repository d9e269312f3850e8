/*
 * Handles taps on the channel fragment's article list. It opens the tapped article's detail page,
 * turns its title to the read colour and adds its id to the app-wide record of read articles.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;

class ArticleItemClickListener2 implements AdapterView.OnItemClickListener {
	final SimpleChannelGoodsListFragment fragment;

	ArticleItemClickListener2(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, 
							View view, 
							int position, 
							long id) {
		// The detail URL is the article's own URL with the user sign, article id, device id and
		// list-origin qid appended as query parameters.
		String url = ((Article) fragment.articles.get(position)).article_url + 
				"?usersign=" + Account.get().getUser_sign() + 
						"&article_id=" + ((Article) fragment.articles.get(position)).article_id + 
						"&device_id=" + Utils.getDeviceUniqueID() + 
								"&qid=" + QApplication.FromArticleList;
		TextView readTV = (TextView)parent.getChildAt(position).findViewById(R.id.article_title_tv);
		readTV.setTextColor(fragment.getResources().getColor(R.color.article_read_title));
		ArticleDetailActivity.startActivity(fragment.mActivity, url, null, null, ((Article) fragment.articles.get(position)).article_id + "");
		// Read ids build up in one comma-terminated string, so reading ids 12 then 34 gives
		// "12,34,". The adapter is then told to redraw.
		QApplication.getApp().read_article_id += (((Article) fragment.articles.get(position)).article_id + ",");
		fragment.articleAdapter.notifyDataSetChanged();
	}
}
