/*
 * Image-loading callback that, once a report picture arrives, sets its ImageView height so the
 * picture keeps its aspect ratio across the screen width minus a margin.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renritor.android.app.Utils;

class PreviewTryReportImageLoadingListener implements ImageLoadingListener
{
	final PreviewTryReportActivity activity;
	final ImageView imageView;
	
	PreviewTryReportImageLoadingListener(PreviewTryReportActivity activity, ImageView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		int gap = 24;
		int height = loadedImage.getHeight();
		int width = loadedImage.getWidth();
		float density = Utils.getDensity(activity);
		int baseWidth = Utils.getScreenWidth(activity);
		// The 24-unit gap is scaled by density, and because needWidth is a float the product
		// cannot overflow int. Example: a 1080 px screen at density 3 gives 1008, so a 500×250
		// image gets height 250 × 1008 / 500 = 504.
		float needWidth = baseWidth - gap * density;
		int needHeight = (int) (height * needWidth / width);
		imageView.getLayoutParams().height = needHeight;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		
	}
}
