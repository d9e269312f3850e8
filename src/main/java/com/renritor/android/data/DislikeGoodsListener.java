/*
 * Confirms a dislike of one goods item. On errno 0 it records the id, broadcasts "dislike_refresh"
 * and shows a success toast. A nonzero errno does nothing, and a transport error is only printed.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class DislikeGoodsListener implements OnResponseListener
{
	final Account account;
	final String goodsId;

	DislikeGoodsListener(Account account, String goodsId)
	{
		this.account = account;
		this.goodsId = goodsId;
	}

	@Override
	public void onSucceed(Object response)
	{
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response)
	{
		if (response.optInt("errno") == 0)
		{
			// goodsId must be a decimal integer string, or Integer.parseInt throws. The id is
			// stored through Account.get(), not through the account field.
			Account.get().addDislikeGoodsId(Integer.parseInt(goodsId));
			Intent intent = new Intent(
					"dislike_refresh");
			LocalBroadcastManager.getInstance(QApplication.getApp())
					.sendBroadcast(intent);
			Toast.makeText(QApplication.getApp(), "评价成功",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onError(QError error)
	{
		error.printStackTrace();
	}
}
