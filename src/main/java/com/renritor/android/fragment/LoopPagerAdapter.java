/*
 * Supplies one ImageView page for each entry in the fragment's loopPictures JSON array. Each page
 * loads the entry's image_url with a loading placeholder and gets a touch listener that pauses the
 * carousel and opens the entry on a tap.
 */
package com.renritor.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class LoopPagerAdapter extends PagerAdapter {
	final SimpleArticleGoodsListFragment fragment;

	LoopPagerAdapter(SimpleArticleGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// With no array yet, the pager has zero pages.
		return fragment.loopPictures != null ? fragment.loopPictures.length() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Pages are keyed by the view itself, because instantiateItem returns the same ImageView
		// it adds to the container.
		return v == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Takes the page's view out of the container once the pager no longer keeps it.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(fragment.mActivity);
		try {
			JSONObject jsonObj = (JSONObject) fragment.loopPictures.get(position);
			String img = jsonObj.optString("image_url");

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			UniversalImageLoader.loadImage(imageView, img, R.drawable.image_loading_default);
			
			imageView.setOnTouchListener(new LoopPictureTouchListener(fragment,fragment.getActivity(),jsonObj));

			container.addView(imageView);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
