/*
 * Shows goods for one monitor key in a pull-to-refresh list, with an empty view whose action leads
 * back home. newInstanse puts the key in the arguments Bundle. onActivityCreated reads it back, or
 * takes MonitorKeysHelper.getFakeAll() when there are no arguments, then wires the adapter and
 * listeners and calls setMonitorKey. refreshTask is posted a minute after each resume and removed
 * on pause.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.ui.EmptyView;

import java.util.ArrayList;
import java.util.Random;

public class MonitorGoodsListFragment extends BaseFragment {
	
	private static final int[] labelIds = new int[] {
		R.string.monitor_key_empty_one,
		R.string.monitor_key_empty_two,
		R.string.monitor_key_empty_three,
		R.string.monitor_key_empty_four,
		R.string.monitor_key_empty_five,
	};
	
	PullToRefreshListView listView;
	EmptyView emptyView;
	GoodsListAdapter adapter;

	Activity activity;
	ArrayList goods = new ArrayList();
	Handler handler = new Handler();
	private Runnable refreshTask = new MonitorGoodsListRefreshTask(this);
	
	private MonitorKey monitorKey;
	private Random random = new Random(System.currentTimeMillis());
	
	public static MonitorGoodsListFragment newInstanse(MonitorKey monitorKey) {
		MonitorGoodsListFragment f = new MonitorGoodsListFragment();
		Bundle b = new Bundle();
		// Stored under "monitory_key", the same name onActivityCreated reads; arguments are kept
		// when the platform recreates the fragment.
		b.putParcelable("monitory_key", monitorKey);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_monitor_goods, container, false);
		listView = (PullToRefreshListView) v.findViewById(R.id.list);
		emptyView = (EmptyView) v.findViewById(R.id.empty);
		// The empty info is set through the overridable setEmptyView hook before the view is
		// handed to the list.
		setEmptyView(emptyView);
		emptyView.setEmptyAction(R.string.back_to_home, new MonitorGoodsListBackClickListener(this));
		listView.setEmptyView(emptyView);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments == null) {
			monitorKey = MonitorKeysHelper.get().getFakeAll();
		} else {
			monitorKey = (MonitorKey) arguments.getParcelable("monitory_key");			
		}
		
		activity = getActivity();
		adapter = new GoodsListAdapter(this, activity);
		// The adapter is given the fragment's goods list, which starts empty.
		adapter.setData(goods);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MonitorGoodsListItemClickListener(this));
		listView.setOnRefreshListener(new MonitorGoodsListRefreshListener(this));
		setMonitorKey(monitorKey);
	}
	
	/**
	 * Needs onCreateView to have run, because it uses listView and emptyView. It puts the list
	 * into its refreshing state and the empty view into loading.
	 */
	public void setMonitorKey(MonitorKey k) {
		monitorKey = k;
		listView.setRefreshing();
		emptyView.setLoading(true);
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed(refreshTask, 1000 * 60);
	}
	
	protected String getTitle() {
		return getString(R.string.nav_monitor);
	}

	/**
	 * Protected so a subclass can supply its own empty-state image and text.
	 */
	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(R.drawable.guanzhu_bg, R.string.monitor_list_empty);
	}
}
