/*
 * Takes the share target picked in the share dialog and passes it, with the current article and
 * 103, to EditShareArticleActivity.shareArticle. The dialog's url and imageUrl are not used.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog.OnSelectShareListener;

class ArticleDetailShareListener implements OnSelectShareListener {

	final ArticleDetailActivity activity;

	ArticleDetailShareListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectShare(int typeId, String url, String imageUrl) {

		Account.get();

		EditShareArticleActivity.shareArticle(activity, activity.article,
				typeId, 103);
	}

}
