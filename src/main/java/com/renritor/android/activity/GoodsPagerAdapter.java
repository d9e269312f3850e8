/*
 * Feeds GoodsDetailActivity's goodsList to a ViewPager and builds one GoodsDetailFragment per
 * goods. FragmentStatePagerAdapter can destroy off-screen fragments and rebuild them later through
 * getItem.
 */
package com.renritor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renritor.android.data.Goods;
import com.renritor.android.fragment.GoodsDetailFragment;

class GoodsPagerAdapter extends FragmentStatePagerAdapter {
	final GoodsDetailActivity activity;

	GoodsPagerAdapter(GoodsDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return GoodsDetailFragment.newInstance((Goods) activity.goodsList.get(position));
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the pager shows no pages.
		return activity.goodsList == null ? 0 : activity.goodsList.size();
	}
}
