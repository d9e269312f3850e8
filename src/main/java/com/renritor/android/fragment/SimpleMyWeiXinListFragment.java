/*
 * Configures a base list fragment to load a list from a fixed endpoint under the title "发现",
 * passing request parameters through unchanged and doing nothing with the empty view. It keeps the
 * host activity from onCreate, tells a GoodsListActivity host to show its view toggle when the
 * view is built, and unregisters its local broadcast receiver on destroy.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleMyWeiXinListFragment extends BaseWeiShangListFragment {

	/**
	 * Built with this fragment, so the receiver keeps a reference to it for as long as the
	 * fragment exists.
	 */
	private BroadcastReceiver receiver = new MyWeiXinReceiver(this);
	public static SimpleMyWeiXinListFragment newInstanse() {
		SimpleMyWeiXinListFragment fragment = new SimpleMyWeiXinListFragment();
		return fragment;
	}

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here; onCreateView and onDestroy read this field, so they rely on onCreate having
		// run first.
		activity = getActivity();
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		QLog.LOGD("2ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a GoodsListActivity host is told to show its toggle; any other host gets no call.
        if(activity instanceof GoodsListActivity) {
            ((GoodsListActivity) activity).setViewChangeVisible(true);
            
        }
        
        
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	@Override
	protected String getTitle() {
		return "发现";
	}

	@Override
	protected void setEmptyView(EmptyView view) {
	}
	@Override
	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/WsApp/getWeixinList";
	}

	@Override
	protected Map getParams(Map params) {
		// Hands back the same map it received, adding no keys.
		return params;
	}
	
}
