/*
 * Supplies full-screen image pages for the start guide, for either StartGuideActivity or
 * StartGuideDialog. Each constructor sets exactly one of the two fields, and a non-null dialog
 * selects the dialog's image array both for the page count and for page creation.
 */
package com.renritor.android.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter {

	final StartGuideActivity activity;
	final StartGuideDialog dialog;
	
	GuidePagerAdapter(StartGuideActivity _a){
		activity = _a;
		dialog = null;
	}

	GuidePagerAdapter(StartGuideDialog _d){
		activity = null;
		dialog = _d;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are keyed by their own ImageView, since instantiateItem returns the view it adds.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return dialog != null ? StartGuideDialog.GUIDE_IMAGES.length : StartGuideActivity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv;
		if (dialog != null) {
			iv = new ImageView(dialog.getActivity());
			iv.setImageResource(StartGuideDialog.GUIDE_IMAGES[position]);
		} else {
			// Activity pages reuse the prebuilt views in guideViews instead of creating new ones.
			iv = activity.guideViews.get(position);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(iv, 0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
