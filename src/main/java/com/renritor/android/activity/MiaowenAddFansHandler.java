/*
 * Handles messages for MiaowenAddFansActivity. what 0 loads the image URL in msg.obj into
 * shareImage, with the default avatar as a fallback, then opens the article screen. what 1 moves
 * the WebView scroll position and brings it back.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;

class MiaowenAddFansHandler extends Handler {
	final MiaowenAddFansActivity activity;

	MiaowenAddFansHandler( final MiaowenAddFansActivity activity ){
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch( msg.what ){
		// msg.arg1 + "" turns the int id into text, so 17 becomes "17" for ArticleDetailActivity.
		case 0:
			//加载图片
			UniversalImageLoader.loadImage( activity.shareImage, msg.obj.toString(), 
					R.drawable.person_default_avater );
			//跳转到文章界面
			ArticleDetailActivity.startActivity( activity, null, null, msg.arg1 + "" );
			break;
		case 1:
			//滚动页面以刷新显示
			activity.webView.getRefreshableView().loadUrl( "javascript:document.body.scrollTop = 4" );
			activity.webView.getRefreshableView().loadUrl( "javascript:document.body.scrollTop = 0" );
			break;
		}
	}
}
