/*
 * Pages a caller-supplied list of ready-made Views in a ViewPager. instantiateItem attaches the
 * View at a position, moving it from any current parent first, and destroyItem detaches it.
 * POSITION_NONE makes every page count as changed, so setViewList rebuilds all pages from the new
 * list.
 */
package com.renritor.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ArticlePagerAdapter extends PagerAdapter {
	List views = null;
	
	public ArticlePagerAdapter(List views) {
		this.views = views;
	}
	
	public void setViewList(List views) {
		this.views = views;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// views must be non-null from the constructor on, or this throws.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and re-add all pages on each
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// A View can have only one parent, so a page still attached elsewhere is removed
			// first; otherwise addView would throw.
			if(((View)views.get(position)).getParent() == null){
				container.addView((View)views.get(position));
			}else{
				((ViewGroup)((View)views.get(position)).getParent()).removeView((View)views.get(position));
				container.addView((View)views.get(position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views.get(position);
	}
}
