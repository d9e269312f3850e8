/*
 * Shows a pull-to-refresh grid of shops whose list is restored from a file cache when the host
 * activity is created, requested again over the network, and written back to the cache when the
 * view is destroyed. onCreateView builds the grid before onActivityCreated gives it an adapter and
 * a click handler. A local broadcast receiver for the "user_login" action stays registered from
 * attach to detach.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.FileUtils;

import java.util.List;

public class ShopListFragment extends BaseFragment{
	
	
	PullToRefreshGridView refreshGridView;
	ShopGridAdapter adapter;
	List shops;
	/**
	 * Built from the class name, so every instance of this fragment reads and writes the same
	 * cache entry.
	 */
	private static final String listCacheKey = ShopListFragment.class.getName() + ".LIST.obj";
	private SlidingFragmentActivity activity;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host must be a SlidingFragmentActivity, or this cast throws ClassCastException.
		activity = (SlidingFragmentActivity)getActivity();
		
		// The cached list is restored before the adapter is built and before the network request
		// starts.
		shops = (List) FileUtils.readObjectFromFile(activity, listCacheKey);
		adapter = new ShopGridAdapter(this);
		refreshGridView.setAdapter(adapter);
		refreshGridView.setOnItemClickListener(new ShopItemClickListener(this));
		// Puts the grid into its refreshing state to match the load that starts on the next line.
		refreshGridView.setRefreshing();
		loadShopList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		
		View view = inflater.inflate(R.layout.fragment_shop_list, container,false);
		
		// onActivityCreated uses this field, so it relies on onCreateView having run first.
		refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.shopListGrid);
		refreshGridView.setOnRefreshListener(new ShopRefreshListener(this));
		
		return view;
	}
	
	final void loadShopList(){
		makeRequst(0, "http://www.shopservice.example/index.php?app=public&mod=mobile&act=getshoplist", new ShopListResponseListener(this));
	}

	public void onDestroyView() {
		
		// Uses the activity captured in onActivityCreated, and saves before the superclass tears
		// the view down.
		FileUtils.saveObjectToFile(activity,listCacheKey, shops);
		
		super.onDestroyView();
	}

	/**
	 * Created with the fragment, so the same receiver instance is registered in onAttach and
	 * unregistered in onDetach.
	 */
	private BroadcastReceiver loginReceiver = new UserLoginReceiver(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter("user_login");
		LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDetach() {
		FragmentActivity activity = getActivity();
		// getActivity can return null here, and then the unregister step is skipped.
		if(activity != null){
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
		}
		super.onDetach();
	}
	
	
}
