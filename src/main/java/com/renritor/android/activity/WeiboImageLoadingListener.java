/*
 * Bridges an asynchronous image load to a Weibo share. When Universal Image Loader finishes
 * loading imageUri, the path of the copy in its disc cache is saved on the activity and passed to
 * the wrapper together with the text. A failed load calls the activity's share-failure handler
 * instead.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renritor.android.sns.WeiboWrapper;

class WeiboImageLoadingListener extends SimpleImageLoadingListener {
	final EditImageActivity activity;
	final WeiboWrapper wrapper;
	final String content;

	WeiboImageLoadingListener(EditImageActivity activity, WeiboWrapper wrapper, String content) {
		this.activity = activity;
		this.wrapper = wrapper;
		this.content = content;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The share takes a file path, not the decoded bitmap, so the disc cache entry for the
		// same URI is used.
		activity.imagePath = ImageLoader.getInstance().getDiscCache().get(imageUri).getAbsolutePath();
		wrapper.shareContentWithImage(activity, content, activity.imagePath, "EditImageActivity");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.onShareFailed();
	}
}
