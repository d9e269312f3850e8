// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share).
// No Weibo client or share page can be had, so a share request is answered as when the user backs out: ERR_CANCEL,
// sent back to the app the way the Weibo client answers (action ACTION_SDK_REQ_ACTIVITY, the app's package), and
// read there by handleWeiboResponse. A caller (a test) may stand in for the Weibo client through `client`.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.function.BiPredicate;

public class WeiboShareSDK {
	public static BiPredicate<Activity, BaseRequest> client = (activity, request) -> {
		Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
		intent.setPackage(activity.getPackageName());
		intent.putExtra("wb_errcode", WBConstants.ErrorCode.ERR_CANCEL);
		intent.putExtra("wb_transaction", request.transaction);
		activity.startActivity(intent);
		return true;
	};

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				return client.test(activity, request);
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra("wb_errcode")) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra("wb_errcode", WBConstants.ErrorCode.ERR_FAIL);
				response.transaction = intent.getStringExtra("wb_transaction");
				handler.onResponse(response);
				return true;
			}
		};
	}
}
