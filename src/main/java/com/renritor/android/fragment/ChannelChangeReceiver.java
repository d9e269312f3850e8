/*
 * Reacts to local broadcasts for the channel fragment, chosen by intent action: a display-model
 * change, hiding or showing the welfare or 24-hour sections, or reloading the index tags. The two
 * section actions run only when the fragment's tag id is 66. Each reads its on/off setting, which
 * defaults to on. It shows the section only if enough items are loaded, otherwise hides it, and
 * then refreshes the list data.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.utils.Qoast;

class ChannelChangeReceiver extends BroadcastReceiver {
	final SimpleChannelGoodsListFragment fragment;

	ChannelChangeReceiver(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("model_change")) {
			Activity mActivity = fragment.getActivity();
			// With no connection the model change is dropped. If the fragment is attached, its
			// host activity, which must implement IShowHint, shows a network-error hint.
			if(!NetWorkHelper.IsHaveInternet(mActivity)){
				if(mActivity != null)
					((IShowHint)mActivity).showHint(mActivity.getString(R.string.network_error));
				return;
			}
			fragment.setDisplayView(QApplication.getApp().getModel(), false);
		} else if (action.equals("change_welfare_layout")) {
			if (fragment.fragmentTag.tag_id == 66) {
				boolean welfare_layout_open = SettingsManager.getBoolean(fragment.mActivity,
						"welfare_layout_is_open", true);
				if (welfare_layout_open) {
					// One article is enough to show the welfare section. With none, a toast
					// appears and the visibility stays as it was.
					if (fragment.articles != null && fragment.articles.size() >= 1) {
						fragment.welfareLayout.setVisibility(View.VISIBLE);
					} else {
						Qoast.showToast("暂无福利信息");
					}
				} else {
					fragment.welfareLayout.setVisibility(View.GONE);
				}
				fragment.refreshListData();
			}
		} else if (action.equals("refresh_seven_father_tag")) {
			try {
				// Any exception from reloading tags is printed and swallowed, so the receiver
				// never throws here.
				fragment.refreshIndexTags();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (action.equals("change_day_goods_layout")) {
			if (fragment.fragmentTag.tag_id == 66) {
				fragment.dataHandler
						.sendEmptyMessage(2);
				boolean day_goods_layout_open = SettingsManager.getBoolean(fragment.mActivity,
						"day_goods_layout_is_open", true);
				if (day_goods_layout_open) {
					// The day-goods section needs at least three featured goods. With fewer, the
					// visibility is left unchanged and a toast is shown.
					if (fragment.featuredGoods != null && fragment.featuredGoods.size() >= 3) {
						fragment.dayGoodsLayout.setVisibility(View.VISIBLE);
					} else {
						Qoast.showToast("暂无24小时畅销商品");
					}
				} else {
					fragment.dayGoodsLayout.setVisibility(View.GONE);
				}
				fragment.refreshListData();
			}
		}
	}
}
