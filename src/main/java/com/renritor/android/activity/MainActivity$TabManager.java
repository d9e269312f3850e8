package com.renritor.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.HashMap;

public class MainActivity$TabManager implements TabHost.OnTabChangeListener {
	final MainActivity activity;
	private final TabHost tabHost;
	private final int containerId;
	private final HashMap tabs = new HashMap();
	TabInfo currentTab;
	
	public MainActivity$TabManager(MainActivity activity, TabHost tabHost, int containerId) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.containerId = containerId;
		this.tabHost.setOnTabChangedListener(this);
	}
	
	public void addTab(TabHost.TabSpec tabSpec, Class clazz, Bundle args) {
		tabSpec.setContent(new TabContentFactory(this, activity));
		String tag = tabSpec.getTag();
		
		TabInfo info = new TabInfo(tag, clazz, args);
		
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		
		if(fragment != null && !fragment.isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}
		
		tabs.put(tag, info);
		tabHost.addTab(tabSpec);
		
	}
	
	public Fragment getCurrentFragment() {
		return currentTab != null ? currentTab.fragment : null;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = (TabInfo)tabs.get(tabId);
		
		if(currentTab != newTab) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			
			if(currentTab != null && currentTab.fragment != null) {
				ft.detach(currentTab.fragment);
			}
			
			if(newTab != null) {
				if(newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(activity,
							newTab.clazz.getName(), newTab.args);
					ft.add(containerId, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}
			
			currentTab = newTab;
			ft.commit();
			
			activity.getSupportFragmentManager().executePendingTransactions();

			if(!activity.getSlidingMenu().isMenuShowing()) {
				activity.setSecondaryMenuShown(!"settings".equals(tabId));
			} else {
				new Handler().postDelayed(new DelayedSwitchRunnable(this), 200);
			}
		}
	}
};
