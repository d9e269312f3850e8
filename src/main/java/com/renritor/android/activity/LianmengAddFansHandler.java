/*
 * Handles messages for LianmengAddFansActivity. what 1 tries to open the WeChat app through wxApi;
 * on success it caches an image named by msg.obj, and otherwise it shows an install prompt. what 2
 * opens a guide page in WeixinWapActivity. what 3 shows a copy-done toast.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renritor.android.data.Account;

class LianmengAddFansHandler extends Handler {
	final LianmengAddFansActivity activity;

	LianmengAddFansHandler( final LianmengAddFansActivity activity ){
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch( msg.what ){
		// msg.obj must be non-null once the app opens, because toString is called on it;
		// LianmengAddFansActionListener supplies toWeixinFinished.
		case 1:
			//跳到微信
			if ( activity.wxApi.openWXApp()){
				//跳转成功后
				activity.cacheImage( msg.obj.toString());
			} else {
				//没有安装微信
				Toast.makeText( activity, "请先安装微信", Toast.LENGTH_SHORT ).show();
			}
			break;
		case 2:
			// The page path ends with the current account's uid and the activity's userSign, as
			// /user_id/<uid>/usign/<sign>.
			WeixinWapActivity.startActivity( activity, 
					"如何获得抢抢码？", 
					"http://app-server.example/index.php/Mobile/Weixin/confirmCodeGuide" +
					"/user_id/" + Account.get().getUid() +
					"/usign/" + activity.userSign );
			break;
		case 3:
			Toast.makeText( activity, "复制成功", Toast.LENGTH_SHORT ).show();
			break;
		}
		super.handleMessage( msg );
	}
}
