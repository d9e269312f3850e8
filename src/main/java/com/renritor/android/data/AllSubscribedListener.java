/*
 * Handles the reply listing everything the user subscribes to. On errno 0 it splits the data
 * object into channels, keywords, monitor keys and shops, and hands each list to its helper store
 * or to the label index. It then broadcasts "user_all_subscribed" with succeed true. A transport
 * error broadcasts the same action with succeed false, so receivers learn the outcome either way.
 * A nonzero errno or a JSON parse failure sends no broadcast at all.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.SimpleResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取所有订阅的数据
 */
class AllSubscribedListener extends SimpleResponseListener
{
	final Account account;

	AllSubscribedListener(Account account)
	{
		this.account = account;
	}

	public void onError(QError error)
	{
		super.onError(error);
		Intent subscribe = new Intent("user_all_subscribed");
		subscribe.putExtra("succeed", false);
		LocalBroadcastManager.getInstance(QApplication.getApp())
				.sendBroadcast(subscribe);
	}

	/**
	 * @Description: 获取订阅信息
	 */
	public void onSucceed(JSONObject response)
	{
		super.onSucceed(response);
		try
		{
			int errno = response.getInt("errno");
			if (errno == 0)
			{
				// getJSONObject throws when "data" is missing, which ends in the catch below. The
				// list keys use optJSONArray, which returns null for an absent key, so each parser
				// receives null in that case.
				JSONObject data = response.getJSONObject("data");
//				用户订阅频道列表
				List<Channel> chList = Channel.fromJSONArray(
						data.optJSONArray("channel"), null);
				ChannelsHelper.get(QApplication.getApp()).updateChannels(
						chList);
				// 更新用户订阅的频道标签
				LabelHelper.get(QApplication.getApp()).updateChannelLabel_New(
						chList);
//				关键词列表
				ArrayList<String> keywordsList = Keyword.fromJSONArray(data.optJSONArray("keywords"));
				LabelHelper.get(QApplication.getApp()).updateStringLabel(keywordsList);
//				监听关键词列表
				List<MonitorKey> monitorList = MonitorKey
						.fromJSONArray(data
								.optJSONArray("monitorkeys"));
				MonitorKeysHelper.get().updateMonitorKeys(monitorList);
//				关注品牌列表
				List<Shop> shopList = Shop.fromJSON(data
						.optJSONArray("shop"));
				QLog.LOGD("account:"+response.optJSONArray("shop"));
				ShopsHelper.get(QApplication.getApp()).updateShops(shopList);
				// 更新用户关注的店铺
				LabelHelper.get(QApplication.getApp()).updateShopLabel(shopList);
				QLog.LOGD("account:发送广播USER_ALL_SUBSCRIBED");
				// Sent only after every store and label set has been updated, so a receiver that
				// reads the helpers sees the new lists.
				Intent succeed = new Intent("user_all_subscribed");
				succeed.putExtra("succeed", true);
				LocalBroadcastManager.getInstance(QApplication.getApp())
						.sendBroadcast(succeed);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
