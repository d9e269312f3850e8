/*
 * Waits for the image loader to finish with the article image, then shares the given text through
 * the Weibo wrapper with a local file path. The path is read from the loader's disc cache and also
 * stored on the activity as imagePath. If loading fails, it only shows a toast and shares nothing.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renritor.android.sns.WeiboWrapper;

/**
 * Shares the article to Weibo once its image has been loaded into the disc cache.
 */
class WeiboImageShareListener implements ImageLoadingListener{
    final EditShareArticleActivity activity;
    final WeiboWrapper weiboWrapper;
    final String shareText;

    WeiboImageShareListener(EditShareArticleActivity activity,WeiboWrapper weiboWrapper,String shareText) {
        this.activity = activity;
        this.weiboWrapper = weiboWrapper;
        this.shareText = shareText;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The toast says the share image failed to load. No share is attempted after this.
        Toast.makeText(activity.getApplicationContext(), "分享图片加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        System.out.println("加载完成");
        // A null bitmap still leads to a share, with an empty path in place of a file.
        if (loadedImage != null) {
            // Passes the disc cache file rather than the bitmap, because the wrapper call takes a
            // path string.
            activity.imagePath = ImageLoader.getInstance().getDiscCache().get(imageUri).getAbsolutePath();
            System.out.println("filename = " + activity.imagePath);
            weiboWrapper.shareContentWithImage(activity, shareText, activity.imagePath, "EditShareArticleActivity");
        }else{
            weiboWrapper.shareContentWithImage(activity, shareText, "", "EditShareArticleActivity");
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Even when loading is cancelled, the cached file path is looked up and the share goes
        // ahead. Only then is the cancel toast shown.
        activity.imagePath = ImageLoader.getInstance().getDiscCache().get(imageUri).getAbsolutePath();
        System.out.println("filename = " + activity.imagePath);

        weiboWrapper.shareContentWithImage(activity,shareText,activity.imagePath,"EditShareArticleActivity");

        Toast.makeText(activity.getApplicationContext(), "分享图片取消加载", Toast.LENGTH_SHORT).show();
    }
}
