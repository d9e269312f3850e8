/*
 * Opens the article detail screen for a tapped group-buy row, using the row's GroupBuyGoods object
 * and its id.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.GroupBuyGoods;

class GroupBuyItemClickListener implements AdapterView.OnItemClickListener {
	final SimpleChannelGoodsListFragment fragment;

	GroupBuyItemClickListener(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBuyGoods goods = (GroupBuyGoods) fragment.groupBuyGoods.get(position);
		String url = "http://deals.example/index.php/AppWeb/FxArticle/articleDetail/?usersign=" + Account.get().getUser_sign() +
				"&article_id=" +  goods.id + 
				"&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromArticleList;
		// The URL argument is passed as an empty string, and the GroupBuyGoods object and its id
		// as a string go along with it.
		ArticleDetailActivity.startActivity(fragment.mActivity, "",goods, goods.id+"");
	}
}
