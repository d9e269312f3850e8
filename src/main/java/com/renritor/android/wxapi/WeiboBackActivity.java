/*
 * Receives the Weibo SDK's share result. onCreate hands the launching intent to the shared Weibo
 * share API, which reports the outcome to onResponse. There the response is routed by the prefix
 * of its transaction string to the screen that started the share. Web shares are sent out as a
 * local broadcast instead. The activity finishes after handling each response.
 */
package com.renritor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.activity.EditImageActivity;
import com.renritor.android.activity.EditShareAPPActivity;
import com.renritor.android.activity.EditShareActivity;
import com.renritor.android.activity.EditShareArticleActivity;
import com.renritor.android.activity.EditShareProgressActivity;
import com.renritor.android.activity.EditShareQiangQiangGoodsActivity;
import com.renritor.android.fragment.UnlockPromptDialog;
import com.renritor.android.sns.WeiboWrapper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WeiboBackActivity extends Activity implements IWeiboHandler.Response {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // This activity is passed as the IWeiboHandler.Response, so the SDK's result arrives in
        // onResponse below.
        WeiboWrapper.getInstance(this).mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		String transaction = baseResp.transaction;
		int result = baseResp.errCode;
		// Prefixes are checked in order and the first match wins. A transaction that matches none
		// is only followed by finish. The SDK's errCode is passed on unchanged as the result.
		if(transaction.startsWith("qwbcgshareunlock")){
			UnlockPromptDialog.onShareResult(this, result);
		}else if(transaction.startsWith("EditImageActivity")){
			EditImageActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("EditShareActivity")){
			EditShareActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("EditShareQiangQiangGoodsActivity")){
			EditShareQiangQiangGoodsActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("EditShareAPPActivity")){
			EditShareAPPActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("EditShareProgressActivity")){
			EditShareProgressActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("EditShareArticleActivity")){
			EditShareArticleActivity.wbShareFinished(this, result);
		}else if(transaction.startsWith("WebEditShareActivity")){
			// Web shares are reported by local broadcast, with the result code stored under the
			// extra "result".
			Intent intent = new Intent("share_web_weibo_friends");
			intent.putExtra("result", result);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		// Finishes for every response, whether or not a prefix matched.
		finish();
	}
}
