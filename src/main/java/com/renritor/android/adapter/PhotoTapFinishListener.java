/*
 * Closes the screen when the photo is tapped anywhere, by finishing the adapter's context, which
 * must therefore be an Activity.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PhotoTapFinishListener implements OnViewTapListener {
    final BigImagePagerAdapter adapter;

    PhotoTapFinishListener(BigImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((Activity) adapter.context).finish();
    }
}
