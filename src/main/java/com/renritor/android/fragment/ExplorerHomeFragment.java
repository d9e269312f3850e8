/*
 * Three-tab explorer screen. A PagerSlidingTabStrip sits over a ViewPager whose child fragments
 * are built in onActivityCreated and served by ExplorerHomePagerAdapter. The pager opens on the
 * tab passed to newInstance. A local broadcast receiver lives from attach to detach. Each resume
 * posts ExplorerHomeEmptyTask to run 10 ms later.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Account;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.view.PagerSlidingTabStrip;

public class ExplorerHomeFragment extends BaseFragment {
	private ViewPager viewPager;
	private ExplorerHomePagerAdapter pagerAdapter;
	PagerSlidingTabStrip tabStrip;
	Fragment[] pages;
	
	static final int[] tabColors = {
			R.string.tab_channels, 
			R.string.tab_shops, 
			R.string.tab_my_custom, 
	};
	
	/**
	 * ARGB colors for the strip's indicator, one entry for each of the three tabs.
	 */
	private static final int[] indicatorColors = {
			0xfffcb92c,0xffb05cdc,0xff21bef0};
	
	private BroadcastReceiver channelReceiver = new ExplorerHomeBroadcastReceiver(this);

	public static ExplorerHomeFragment newInstance(int tab) {
		ExplorerHomeFragment fragment = new ExplorerHomeFragment();
		
		Bundle args = new Bundle();
		args.putInt("tab", tab);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Registered in onAttach and removed in onDetach, so the receiver is active only while the
	 * fragment is attached.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		IntentFilter filter = new IntentFilter();
		
		LocalBroadcastManager.getInstance(activity).registerReceiver(channelReceiver, filter);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelReceiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_explorer_home, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_text_size));
		tabStrip.setTextColorResource(R.color.main_font_color);
		tabStrip.setIndicatorColors(indicatorColors);
		
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ChannelsHelper.get(getActivity());
		
		// The pages are built here, after onCreateView, so the pager and tab strip already exist.
		// The adapter is given this fragment and the child manager, so pages belong to this
		// fragment.
		pages = new Fragment[3];
		pages[0] = new TopChannelsFragment();
		pages[1] = SubscribeShopsFragment.newInstance();
		pages[2] = new SearchFragment();
		
		pagerAdapter = new ExplorerHomePagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);
		
		// A missing "tab" key reads as 0, so the first tab is shown either way when no tab was
		// stored.
		Bundle args = getArguments();
		if(args != null) {
			int tab = args.getInt("tab");
			viewPager.setCurrentItem(tab); // show specified tab
		} else {
			viewPager.setCurrentItem(0); // show first tab by default
		}
		
		Account.get().loadAllSubscribeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The Handler is bound to the thread's looper. The task runs on the UI thread about 10 ms
		// after resume, once the resume pass has finished.
		Handler handler = new Handler();
		handler.postDelayed(new ExplorerHomeEmptyTask(this), 10);
	}
	
}
