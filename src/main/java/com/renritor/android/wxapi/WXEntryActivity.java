/*
 * Receives the WeChat SDK's callbacks for this app and routes each share result to the screen that
 * started the share. onCreate and onNewIntent hand the incoming intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp on this activity. onResp picks a target by the prefix of the
 * response's transaction string and passes it the SDK's errCode, through a static wxShareFinished
 * or onShareResult call, a local broadcast, or a relaunch of EditShareHomeActivity. The activity
 * finishes after every request or response, and in onCreate at once if the SDK does not recognise
 * the launching intent.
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
import com.renritor.android.activity.EditShareArticleGoodsActivity;
import com.renritor.android.activity.EditShareHomeActivity;
import com.renritor.android.activity.EditShareLockActivity;
import com.renritor.android.activity.EditShareProgressActivity;
import com.renritor.android.activity.EditShareQiangQiangGoodsActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.fragment.UnlockPromptDialog;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is kept in a field so that onNewIntent can reuse it when this activity is
        // brought back by a later WeChat callback.
        api = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this callback rather than
        // the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		// Requests coming in from WeChat are not handled; the activity only closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// A null transaction becomes "", which fails every prefix test and the digit test below,
		// so such a response only finishes the activity.
		String transaction = resp.transaction == null ? "" : resp.transaction;
		int result = resp.errCode;
		// The first matching prefix wins, so this check runs before the literal prefixes and a
		// transaction starting with UNLOCK_SHARE_TRANS is never tested against "unlock" below.
		if(transaction.startsWith(UnlockPromptDialog.UNLOCK_SHARE_TRANS)){
			UnlockPromptDialog.onShareResult(this, result);
		}else if(transaction.startsWith("sharearticle")){
			EditShareArticleActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("shareimage")){
			EditImageActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("shareapp")){
			EditShareAPPActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("sharegoods")){
			EditShareArticleGoodsActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("shareqiangqianggoods")){
			EditShareQiangQiangGoodsActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("webpage")){
			EditShareActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("unlock")){
			EditShareLockActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("shareprogress")){
			EditShareProgressActivity.wxShareFinished(this, result);
		}else if(transaction.startsWith("shareweb")){
			sendResult("share_web_weixin_friends", result);
		}else if(transaction.startsWith("redpaperdetail")){
			sendResult("red_paper_detail_share_succeed", result);
		}else if(transaction.startsWith("weiqunaddfans")){
			sendResult("share_weiqun_add_fans", result);
		}else if(transaction.startsWith("freedomaddfans")){
			sendResult("share_freedom_add_fans", result);
		}else if(transaction.matches("\\d+")){
			startActivity(new Intent(this, EditShareHomeActivity.class).putExtra("result", result).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		// Runs for every response, matched or not.
		finish();
	}

	/**
	 * The errCode travels as the "result" extra; only receivers registered through
	 * LocalBroadcastManager in this process for that action get it.
	 */
	private void sendResult(String action, int result) {
		Intent intent = new Intent(action);
		intent.putExtra("result", result);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
