/*
 * Click listener bound to one fixed tab index. When the tab is clicked, it switches the strip's
 * pager to that page.
 */
package com.renritor.android.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	private final PagerSlidingTabStrip strip;
	private final int position;
	TabClickListener(PagerSlidingTabStrip strip,int position){
		this.strip = strip;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
