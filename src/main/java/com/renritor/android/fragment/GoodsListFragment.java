/*
 * Lists goods for a channel in a ListView with a load-more footer, and tells a VerticalViewPager
 * whether the list can be pulled further. onCreateView builds the list and footer.
 * onActivityCreated attaches the footer, adapter and scroll listener, then starts a first load of
 * 40 from offset 0. setChannel clears the list and starts the same load. A local broadcast
 * receiver listens for the "goods_downloaded" action from onAttach to onDetach, and refreshTask is
 * posted a minute after each resume and removed on pause.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Channel;
import com.renritor.android.view.VerticalViewPager.IPullListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseFragment implements
		IPullListener {

	GoodsListAdapter adapter;
	private ListView listView;
	
	List goodsList = new ArrayList();
	Handler handler = new Handler();
	
	boolean loading = false;
	boolean hasMore = true;
	
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	private BroadcastReceiver goodsReceiver = new GoodsListReceiver(this);
	
	private Channel channel;
	
	private Runnable refreshTask = new GoodsListRefreshTask(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new GoodsListAdapter(this, getActivity());
		// The footer is added before setAdapter, which older platform versions require for footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new GoodsListScrollListener2(this));
		goodsList.clear();
		loadGoods(0, 40);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pulltoscrollview_item,
				container, false);
		listView = (ListView) v.findViewById(R.id.list);
		listView.setOnItemClickListener(new GoodsListItemClickListener2(this));
		footerView = inflater.inflate(R.layout.view_listitem_loadmore, listView, false);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.text);
		return v;
	}
	
	/**
	 * Marks a load as in progress and switches the footer to its progress bar and loading text. It
	 * writes to footer views, so it must not run before onCreateView.
	 */
	final void loadGoods(final int offset, int limit) {
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.loading);
	}	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter intentFilter = new IntentFilter("goods_downloaded");
		LocalBroadcastManager.getInstance(activity).registerReceiver(goodsReceiver, intentFilter);
	}
	
	@Override
	public void onDetach() {	
		// getActivity can already be null at this point, and then unregistering is skipped.
		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(goodsReceiver);
		super.onDetach();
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * An empty list counts as at the top. Otherwise the first visible row must be position 0 with
	 * its top edge not above the list's top.
	 */
	private boolean isAtTop() {
		if (listView.getChildCount() == 0) {
			return true;
		}
		if (listView.getFirstVisiblePosition() == 0) {
			int top = listView.getChildAt(0).getTop();
			if (top >= 0) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isAtBottom() {
		// The adapter count leaves out the footer, so with 40 goods the footer sits at list
		// position 40. The list is at the bottom when that footer is the last visible row and its
		// bottom edge fits inside the list height.
		int last = adapter.getCount();
		if (last == 0) {
			return true;
		}
		if (listView.getLastVisiblePosition() == last) {
			int bottom = listView.getChildAt(listView.getChildCount() - 1)
					.getBottom();
			int listHeight = listView.getHeight();
			if (bottom <= listHeight) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isReadyToPullDown() {
		return isAtTop();
	}

	@Override
	public boolean isReadyToPullUp() {
		return isAtBottom();
	}
	
	public Channel getChannel() {
		return channel;
	}
	
	/**
	 * Replaces the channel and reloads at once; the reload writes to the footer views, so the view
	 * must already exist.
	 */
	public void setChannel(Channel channel) {
		this.channel = channel;
		reload();
	}
	
	private void reload() {
		goodsList.clear();
		loadGoods(0, 40);
	}
}
