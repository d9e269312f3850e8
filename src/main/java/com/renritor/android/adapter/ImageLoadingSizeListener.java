/*
 * Resizes the adapter's image view when a bitmap finishes loading. The view fills the screen width
 * less 20dp and keeps the bitmap's aspect ratio. Other loading events are ignored.
 */
package com.renritor.android.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renritor.android.app.Utils;

class ImageLoadingSizeListener implements ImageLoadingListener {
    final CommentsAdapter adapter;

    ImageLoadingSizeListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int w = loadedImage.getHeight();
        int h = loadedImage.getWidth();
        float left = Utils.getScreenWidth(adapter.context) - 20 * Utils.getDensity(adapter.context);
        // Here w holds the bitmap height and h its width. Example: a 1080px screen at density 3
        // gives 1020; a 500x250 bitmap then gets height 250*1020/500 = 510.
        adapter.image.getLayoutParams().height = (int) (w * left / h);
        adapter.image.getLayoutParams().width = (int) left;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
