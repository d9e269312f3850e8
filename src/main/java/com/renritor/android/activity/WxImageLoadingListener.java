/*
 * Builds and sends a WeChat share once the image has loaded: the bitmap becomes the message
 * thumbnail, the moment text becomes its description and the article title becomes its title. The
 * timeline flag picks the timeline scene instead of a one-to-one chat. A failed load, or a request
 * the WeChat API refuses, ends in the activity's share-failure handler.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

class WxImageLoadingListener extends SimpleImageLoadingListener {
	final EditImageActivity activity;
	final WXMediaMessage message;
	final String moment;
	final boolean timeline;

	WxImageLoadingListener(EditImageActivity activity, WXMediaMessage message, String moment, boolean timeline) {
		this.activity = activity;
		this.message = message;
		this.moment = moment;
		this.timeline = timeline;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		message.thumbData = activity.makeThumbnail(loadedImage);
		message.description = moment;
		message.title = activity.article.article_title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// WeChat echoes the transaction id back in its response, so this id identifies this share.
		req.transaction = activity.buildTransactionId("shareimage");
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq returns false when the request could not be handed to WeChat.
		if (!activity.wxApi.sendReq(req)) {
			activity.onShareFailed();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.onShareFailed();
	}
}
