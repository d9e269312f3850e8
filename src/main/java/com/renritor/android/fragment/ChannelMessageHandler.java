/*
 * Runs UI updates for the channel fragment on the handler's thread, chosen by the message's what
 * code. 0 rebinds the article and group-buy lists, 1 opens the tag goods screen for the selected
 * index tag, and 2 shows or hides the 24-hour section. These are the codes that
 * ChannelChangeReceiver, ChannelRefreshRunnable and TagsResponseListener send to the fragment's
 * dataHandler.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.adapter.ArticleFiveListAdapter;
import com.renritor.android.app.SettingsManager;

class ChannelMessageHandler extends Handler {
	final SimpleChannelGoodsListFragment fragment;

	ChannelMessageHandler(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The article adapter is created on the first what-0 message and reused after that.
			if (fragment.articleAdapter == null) {
				fragment.articleAdapter = new ArticleFiveListAdapter(fragment.mActivity,
						fragment.articles);
			}
			// A non-empty article list sets the first-open flag, which stays true afterwards.
			if(fragment.articles != null && fragment.articles.size() >=1){
				boolean is_first = SettingsManager.getBoolean(fragment.mActivity,"is_first_open_app_recommend");
				if(!is_first){
					SettingsManager.setBooleanValue(fragment.mActivity, "is_first_open_app_recommend", true);
				}
			}
			fragment.articleAdapter.setList(fragment.articles);
			fragment.articleListView.setAdapter(fragment.articleAdapter);
			fragment.articleAdapter.notifyDataSetChanged();
			
			// The group-buy list is rebound only if its adapter already exists; this handler never
			// creates it.
			if(fragment.groupBuyAdapter != null){
				fragment.groupBuyAdapter.setList(fragment.groupBuyGoods);
				fragment.groupBuyListView.setAdapter(fragment.groupBuyAdapter);
				fragment.groupBuyAdapter.notifyDataSetChanged();
			}
			fragment.refreshListData();
			break;
		case 1:
			// The count passed is the tag's current goods count minus the count saved on the last
			// visit. For example, 30 now and 25 saved passes 5.
			SimpleTagsGoodsActivity.startActivity(fragment.hostActivity, fragment.itemList,
					"http://deals.example/index.php/Mobile/Goods/getTagGoodsList_v1", fragment.selectedIndexTag.tag_name, (fragment.selectedIndexTag.goods_count - SettingsManager
							.getInt(fragment.hostActivity, "index_tag_count_"
									+ fragment.selectedIndexTag.tag_id)),
									fragment.selectedIndexTag.tag_id);

			// Saving the current count makes the next visit's difference count from this point.
			SettingsManager.setIntValue(fragment.mActivity,
					"index_tag_count_" + fragment.selectedIndexTag.tag_id,
					fragment.selectedIndexTag.goods_count);
			break;
			
		case 2:
			// With fewer than three featured goods the section is hidden, whatever the setting
			// says.
			if(fragment.featuredGoods != null && fragment.featuredGoods.size() >= 3){
				fragment.setLoadingLabels();
				boolean day_goods_layout_open = SettingsManager.getBoolean(fragment.mActivity,
						"day_goods_layout_is_open", true);
				if (day_goods_layout_open) {
					fragment.dayGoodsLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.dayGoodsLayout.setVisibility(View.GONE);
				}
				fragment.refreshListData();
			}else
				fragment.dayGoodsLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}
}
