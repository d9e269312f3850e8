/*
 * Shows a pull-to-refresh list of goods for one channel, with a channel pop-up menu on the title
 * and a right title button that toggles the secondary sliding menu. onCreateView finds the views;
 * onActivityCreated then wires the adapter, listeners and menu, loads cached data if the list is
 * empty, and calls setChannel. setChannel clears the list, resets the loader and starts
 * refreshData. Loaded pages come back through updateList, which fills the shared goods list and
 * ends the refresh spinner once the loader is idle. A local broadcast receiver (held from onAttach
 * to onDetach) and an auto-refresh task (posted on resume, removed on pause) trigger further
 * updates.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.app.DataLoader;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.ChannelPopMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BaseFragment implements
		View.OnClickListener {

	PullToRefreshListView listView;
	GoodsListAdapter goodsAdapter;
	/**
	 * The adapter is handed this same list instance, and setChannel and updateList clear and fill
	 * it in place; only onActivityResult swaps in a different list.
	 */
	List goods = new ArrayList();
	/**
	 * Runs refreshTask; onPause removes any pending post, so a scheduled refresh is dropped while
	 * the fragment is paused.
	 */
	Handler handler = new Handler();

	private int pageIndex = 0;
	private EmptyView emptyView;

	private SuperCardToast toast;

	private View.OnClickListener emptyClickListener = new OpenChannelListener(this);
	private View.OnClickListener channelBrowseListener = new ChannelBrowseListener(
			this);
	private View.OnClickListener subscribeListener = new SubscribeChannelListener(
			this);

	CheckedTextView channelTitleView;
	private BroadcastReceiver channelReceiver = new HomeBroadcastReceiver(this);
	/**
	 * Loader for the current channel: setChannel resets it, and updateList asks isLoading() to
	 * decide whether the refresh UI can finish.
	 */
	DataLoader dataLoader = new HomeDataLoader(this, this, false);

	Channel channel;
	ChannelPopMenu channelPopMenu;
	boolean hasSubscribedChannel;
	String channelLabel;
	long lastRefreshTime;
	long lastManualRefresh;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read once here; setChannel and updateList pick the empty-view text and action from this
		// flag.
		hasSubscribedChannel = ChannelsHelper.get(getActivity())
				.hasSubcribedChannel();
		channelLabel = getString(R.string.last_time_refresh_prefix);
		// Defaults to 0 when the preference has never been written.
		lastManualRefresh = SettingsManager
				.getDefaultPreferences(getActivity()).getLong(
						"LastManualyRefresh", 0);
		// Both times start at the stored manual refresh; lastRefreshTime is what the adapter
		// receives as its read time.
		lastRefreshTime = lastManualRefresh;

		channelPopMenu = new ChannelPopMenu(getActivity());
		channelPopMenu.setAnimStyle(4);
		channelPopMenu.setOnDismissListener(new PopMenuDismissListener(this));
		channelPopMenu.setOnChannelSelectedListener(new ChannelSelectedListener(
				this));
		channelPopMenu
				.setOnViewClickListener(new PopMenuViewClickListener(this));

		goodsAdapter = new GoodsListAdapter(this, getActivity());
		goodsAdapter.setReadTime(lastRefreshTime);
		listView.setOnRefreshListener(new HomeRefreshListener(this));
		listView.setOnItemClickListener(new HomeItemClickListener(this));

		listView.setAdapter(goodsAdapter);
		// The header label is the prefix string followed by Utils' text for the stored time,
		// including the 0 default.
		listView.setLastUpdatedLabel(channelLabel
				+ Utils.lastRefreshtimePresentation(lastManualRefresh));

		goodsAdapter.setData(goods);

		// goods outlives the view, so a recreated view that still holds items skips this; only an
		// empty list shows the refresh header and asks the loader for locally stored data.
		if (goods.size() == 0) {
			listView.setRefreshing();
			dataLoader.getDataLocally(true);
		}

		// channel is null on first creation, so setChannel falls back to the all channel and
		// starts a load. It needs channelTitleView, channelPopMenu and emptyView, so it must run
		// after onCreateView and the menu setup above.
		setChannel(channel);
	}

	/**
	 * Dismisses any toast still showing so only one card is on screen. When the fragment has no
	 * activity nothing is shown, and any exception while building the toast is printed and
	 * swallowed.
	 */
	private void showToast(int msgId) {
		if (toast != null && toast.isShowing()) {
			toast.dismissImmediately();
		}

		if (getActivity() != null) {
			try {
				toast = new SuperCardToast(getActivity(),
						SuperToast.Type.STANDARD);
				toast.getView().setBackgroundDrawable(null);

				toast.setDuration(2750);

				toast.setSwipeToDismiss(false);
				toast.setTouchToDismiss(false);
				toast.setTextColor(Color.BLACK);
				toast.getTextView().setGravity(Gravity.CENTER);
				toast.setText(getString(msgId));

				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);

		TitleView titleView = (TitleView) view.findViewById(R.id.title_bar);
		channelTitleView = (CheckedTextView) titleView.getTitle();
		channelTitleView.setText(R.string.action_home);
		// Only the right title view gets this fragment as its click listener here; onClick also
		// has a case for R.id.title.
		titleView.getRightView().setOnClickListener(this);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.ptrrefresh_listview);
		emptyView = (EmptyView) view.findViewById(R.id.empty);
		// Kept as a field because setChannel, refreshData and updateList drive its text, action
		// and loading state.
		listView.setEmptyView(emptyView);

		return view;
	}

	/**
	 * If the account is not initialized yet, the list is closed out with no new data and user
	 * initialization starts instead of a load. Before onCreateView, emptyView is null and the call
	 * does nothing.
	 */
	final void refreshData(boolean showSpinCard, boolean append) {
		if (!Account.get().isInitialized()) {
			updateList(showSpinCard, null);
			Account.get().initUser(getActivity());
		} else if (emptyView != null) {
			emptyView.setLoading(true);
			dataLoader.loadData(showSpinCard, append);
		}
	}

	/**
	 * A null or empty page leaves goods untouched. Otherwise isFreshData replaces the list and
	 * false appends to it: with 10 items held and a 5-item page, fresh gives 5 and append gives
	 * 15. The loading state and spinner finish only once the loader is idle.
	 */
	final void updateList(boolean isFreshData, List dataList) {
		if (dataList != null && dataList.size() > 0) {
			if (isFreshData) {
				goods.clear();
			}

			goods.addAll(dataList);
		}

		goodsAdapter.setData(goods);

		if (!dataLoader.isLoading()) {
			emptyView.setLoading(false);
			// the action is hidden only on the "all" channel once something is subscribed
			emptyView
					.hideAction(hasSubscribedChannel
							&& (channel == null || channel.dataBean.id == -1));
			listView.onRefreshComplete();
		}
	}

	private Runnable refreshTask = new AutoRefreshTask(this);

	@Override
	public void onPause() {
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// First auto-refresh runs one second after each resume.
		handler.postDelayed(refreshTask, 1000);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The receiver is registered against the attached activity here and removed in onDetach,
		// so it only fires while attached.
		IntentFilter filter = new IntentFilter();
		filter.addAction("channels_updated");
		filter.addAction("goods_downloaded");
		filter.addAction("user_login");
		LocalBroadcastManager.getInstance(activity).registerReceiver(
				channelReceiver, filter);
	}

	@Override
	public void onDetach() {
		Activity activity = getActivity();
		if (activity != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					channelReceiver);
		}

		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request 111 with data, the returned list replaces goods and the adapter data. The
		// returned index is offset by the header count and scrolled to only when off screen: with
		// 1 header and index 4, pos is 5; if rows 0 to 3 are visible, setSelection(5) runs.
		if (requestCode == 111 && data != null) {
			goods = data
					.getParcelableArrayListExtra("goods_list");
			goodsAdapter.setData(goods);

			ListView listView2 = listView.getRefreshableView();
			int pos = listView2.getHeaderViewsCount()
					+ data.getIntExtra("positon", 0);
			int first = listView2.getFirstVisiblePosition();
			int last = listView2.getLastVisiblePosition();
			if (pos < first || pos > last) {
				this.listView.getRefreshableView().setSelection(pos);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			// The checked state marks the title as open; the menu is anchored to the title's
			// parent view.
			channelTitleView.setChecked(true);
			channelPopMenu.show((View) channelTitleView.getParent());
			break;

		case R.id.action_right:
			MobclickAgent.onEvent(getActivity(), "HomeTitleRight");
			// Assumes the host activity is a BaseSlidingActivity; each tap toggles the secondary
			// menu open or closed.
			BaseSlidingActivity bsActivity = (BaseSlidingActivity) getActivity();
			SlidingMenu slidingMenu = bsActivity.getSlidingMenu();
			if (slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showSecondaryMenu();
			}
			break;
		}
	}

	private String channelTitle(Channel c) {
		// Null or the id -1 all channel shows the home label; any other channel shows its own
		// name.
		return c != null && c.dataBean.id != -1 ? c.dataBean.name : getString(R.string.action_home);
	}

	public void setChannel(Channel channel) {
		// A null argument is replaced by the fake all channel, whose id is -1, so this.channel is
		// never null afterwards.
		this.channel = channel != null ? channel : ChannelsHelper.get(
				getActivity()).getFakeAllChannel();

		channelTitleView.setText(channelTitle(channel));
		channelPopMenu.setChannel(channel);

		// Items and loader state from the previous channel are dropped before the new load starts.
		goods.clear();
		dataLoader.reset();

		// The empty view has three setups. On the all channel with subscriptions, a tap on the
		// view opens the channel listener and the action is hidden. On the all channel without
		// subscriptions, a subscribe action is shown. On any other channel, a browse action is
		// shown.
		if (this.channel.dataBean.id == -1) {
			if (hasSubscribedChannel) {
				emptyView.setEmptyInfo(R.drawable.empty_goods,
						R.string.empty_all_channel_subscribed);
				emptyView.setOnClickListener(emptyClickListener);
				emptyView.hideAction(true);
			} else {
				emptyView.setEmptyInfo(R.drawable.empty_goods,
						R.string.empty_all_channel);
				emptyView.setOnClickListener(null);
				emptyView.setEmptyAction(R.string.channel_subscribe,
						subscribeListener);
				emptyView.hideAction(false);
			}
		} else {
			emptyView.setEmptyInfo(R.drawable.empty_goods,
					R.string.empty_channel_items);
			emptyView.setOnClickListener(null);
			emptyView.setEmptyAction(R.string.channel_browsing,
					channelBrowseListener);
			emptyView.hideAction(false);
		}

		// Starts the new channel's load with the spin card; append is true, but goods was just
		// cleared.
		refreshData(true, true);
	}
}
