/*
 * Shows locally recorded goods in three pull-to-refresh lists that share one goodsList: compact,
 * two-column grid and detail. Only the list that matches the app's picture model is visible.
 * onCreateView builds the views and registers a local broadcast receiver, and onActivityCreated
 * loads the records and wires adapters and listeners. Each time the page becomes visible,
 * setUserVisibleHint reloads and filters the records before pushing them to all three adapters.
 * Refreshing goes through refreshHandler, and refreshRunnable is posted one minute after each
 * resume and removed on pause.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.UpdateGoodsData;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.ui.EmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecordGoodsListFragment extends BaseFragment {

	PullToRefreshListView compactList;
	PullToRefreshListView detailList;
	private PullToRefreshListView gridList;
	private EmptyView emptyView;
	/**
	 * First visible row of the shown list, captured in onPause and restored in onResume.
	 */
	private int savedFirstPosition;
	/**
	 * Display model as used by switchListMode and getDesplayList: 0 compact, 1 grid, 2 detail.
	 */
	int model;
	Activity activity;
	/**
	 * The same list instance is handed to all three adapters, so whenever it is replaced it must
	 * be set on each adapter again.
	 */
	ArrayList<Goods> goodsList = new ArrayList<Goods>();
	GoodsListAdapter listAdapter;
	GoodsListAdapter detailAdapter;
	GoodsListAdapter gridAdapter;
	Handler handler = new Handler();
	String historyTitle;
	int selectedPosition;
	RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pullrefresh, null);

		IntentFilter filter = new IntentFilter();
		filter.addAction("model_change");
		filter.addAction("change_collection");
		filter.addAction("record_goods_refresh");
		filter.addAction("dislike_refresh");

		// The receiver stays registered until onDestroy, which is later than onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
		// Volley queue tied to this view; onDestroyView stops it.
		requestQueue = Volley.newRequestQueue(getActivity());

		compactList = (PullToRefreshListView) view.findViewById(R.id.listview);
		detailList = (PullToRefreshListView) view.findViewById(R.id.detaillist);
		gridList = (PullToRefreshListView) view.findViewById(R.id.gridview);

		// Mode.BOTH enables pulling at both ends, and setLoadingLabels gives each end its labels.
		compactList.setMode(Mode.BOTH);
		detailList.setMode(Mode.BOTH);
		gridList.setMode(Mode.BOTH);

		emptyView = (EmptyView) view.findViewById(R.id.empty_info);
		// The loading state is shown until onActivityCreated has read the records.
		emptyView.setLoading(true);
		setEmptyView(emptyView);
		emptyView.hideAction(true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		model = QApplication.getApp().getModel();
		activity = getActivity();
		// Reads the stored records synchronously; this first load is not passed through
		// filterGoods.
		goodsList = (ArrayList) RecordGoodsHelper.get(activity).getRecordGoods();

		emptyView.setLoading(false);

		MobclickAgent.onEvent(activity, "ListPageView", getClass().getSimpleName());
		// Persists the current model under PICTURE_MODE.
		SettingsManager.setIntValue(activity, "PICTURE_MODE", model);

		listAdapter = new GoodsListAdapter(this, activity);
		// The second argument of setView picks the layout type: 0 compact, 1 grid, 2 detail.
		listAdapter.setView(R.layout.goods_list_item, 0);

		gridAdapter = new GoodsListAdapter(this, activity);
		gridAdapter.setView(R.layout.goods_grid_item_small, 1);

		detailAdapter = new GoodsListAdapter(this, activity);
		detailAdapter.setView(R.layout.goods_detail, 2);
		if (getActivity() instanceof NewMainActivity) {
		}

		listAdapter.setData(goodsList);
		gridAdapter.setData(goodsList);
		detailAdapter.setData(goodsList);

		// Wraps the grid adapter to lay out two goods per row, so grid rows hold two items each;
		// item clicks are set on this wrapper rather than on gridList.
		GridAdapter ga = new GridAdapter(this.getActivity().getApplicationContext(), gridAdapter);
		ga.setNumColumns(2);

		compactList.setAdapter(listAdapter);
		gridList.setAdapter(ga);
		detailList.setAdapter(detailAdapter);

		// Passing false means the newly shown list takes its scroll position from another list, as
		// done in switchListMode.
		switchListMode(model, false);
		setLoadingLabels();

		historyTitle = "浏览记录";
		selectedPosition = -1;

		compactList.setOnItemClickListener(new RecordGoodsItemClickListener(this));
		detailList.setOnItemClickListener(new RecordGoodsPullItemClickListener(this));
		ga.setOnItemClickListener(new RecordGoodsGridClickListener(this));

		compactList.setOnRefreshListener(new RecordGoodsRefreshListener(this));
		gridList.setOnRefreshListener(new RecordGoodsSimpleRefreshListener(this));
		detailList.setOnRefreshListener(new RecordGoodsPullRefreshListener(this));

		// Scroll and touch listeners are attached only when hosted in NewMainActivity.
		if (activity instanceof NewMainActivity) {
			bindListListeners(compactList.getRefreshableView());
			bindListListeners(gridList.getRefreshableView());
			bindListListeners(detailList.getRefreshableView());
		}

	}

	/**
	 * Hook that subclasses can override to show different empty-state art and text.
	 */
	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(R.drawable.pic_favor_none, R.string.hint_no_data);
	}

	/**
	 * Ends the refresh animation on all three lists and redraws every adapter, whichever list is
	 * visible.
	 */
	protected void onFinishLoadData() {
		QLog.LOGD("onFinishLoadData");
		compactList.onRefreshComplete();
		listAdapter.notifyDataSetChanged();
		gridList.onRefreshComplete();
		gridAdapter.notifyDataSetChanged();
		detailList.onRefreshComplete();
		detailAdapter.notifyDataSetChanged();

	}

	/**
	 * Shows the list for the model, hides the others and moves the empty view to it. Unless
	 * removeLast is true, the new list's first position comes from the list before it in the
	 * cycle: compact reads detail, grid reads compact, detail reads grid. The arithmetic converts
	 * between single rows and two-item grid rows.
	 */
	final void switchListMode(int model, boolean removeLast) {
		switch (model) {
		case 0:
			compactList.setVisibility(View.VISIBLE);
			detailList.setVisibility(View.INVISIBLE);
			gridList.setVisibility(View.INVISIBLE);
			compactList.setEmptyView(emptyView);
			if (!removeLast) {
				int selection = detailList.getRefreshableView().getFirstVisiblePosition();
				compactList.getRefreshableView().setSelection(selection);
			}
			break;
		case 1:
			gridList.setVisibility(View.VISIBLE);
			compactList.setVisibility(View.INVISIBLE);
			detailList.setVisibility(View.INVISIBLE);
			gridList.setEmptyView(emptyView);
			if (!removeLast) {
				// Example: a compact first visible position of 4 gives 5, and the integer division
				// 5 / 2 gives 2, so ceil returns 2.0 and the grid selects row 2.
				int selection = compactList.getRefreshableView().getFirstVisiblePosition() + 1;
				selection = (int) Math.ceil(selection / 2);
				gridList.getRefreshableView().setSelection(selection);
			}
			break;
		case 2:
			detailList.setVisibility(View.VISIBLE);
			compactList.setVisibility(View.INVISIBLE);
			gridList.setVisibility(View.INVISIBLE);
			detailList.setEmptyView(emptyView);
			if (!removeLast) {
				// Example: grid row 3 gives detail position 3 * 2 - 1 = 5.
				int selection = (gridList.getRefreshableView().getFirstVisiblePosition() * 2) - 1;
				detailList.getRefreshableView().setSelection(selection);
			}
			break;
		}
	}

	private void bindListListeners(ListView listView) {
		listView.setOnScrollListener(new RecordGoodsScrollListener(this, listView));
		listView.setOnTouchListener(new RecordGoodsTouchListener(this));
	}

	private BroadcastReceiver receiver = new RecordGoodsReceiver(this);
	int loadCount = 0;

	/**
	 * Sends message 0 to RecordGoodsLoadHandler and broadcasts pull_down_tag_view to other local
	 * receivers.
	 */
	public void refresh() {
		refreshHandler.sendEmptyMessage(0);
		Intent dragOrFresh = new Intent("pull_down_tag_view");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dragOrFresh);
	}

	/**
	 * Handler that performs the load when refresh() sends message 0.
	 */
	Handler refreshHandler = new RecordGoodsLoadHandler(this);

	/**
	 * Sets the header labels (start proxy) and footer labels (end proxy) the same way on each of
	 * the three lists.
	 */
	private void setLoadingLabels()
	{
		ILoadingLayout startProxy = compactList.getLoadingLayoutProxy(true, false);
		startProxy.setPullLabel("下拉可以出现频道编辑");
		startProxy.setRefreshingLabel("正在载入...");
		startProxy.setReleaseLabel("松开即可出现频道编辑");

		startProxy = gridList.getLoadingLayoutProxy(true, false);
		startProxy.setPullLabel("下拉可以出现频道编辑");
		startProxy.setRefreshingLabel("正在载入...");
		startProxy.setReleaseLabel("松开即可出现频道编辑");

		startProxy = detailList.getLoadingLayoutProxy(true, false);
		startProxy.setPullLabel("下拉可以出现频道编辑");
		startProxy.setRefreshingLabel("正在载入...");
		startProxy.setReleaseLabel("松开即可出现频道编辑");

		ILoadingLayout endProxy = compactList.getLoadingLayoutProxy(false, true);
		endProxy.setPullLabel("上拉加载");
		endProxy.setRefreshingLabel("正在载入...");
		endProxy.setReleaseLabel("放开加载");

		endProxy = gridList.getLoadingLayoutProxy(false, true);
		endProxy.setPullLabel("上拉加载");
		endProxy.setRefreshingLabel("正在载入...");
		endProxy.setReleaseLabel("放开加载");

		endProxy = detailList.getLoadingLayoutProxy(false, true);
		endProxy.setPullLabel("上拉加载");
		endProxy.setRefreshingLabel("正在载入...");
		endProxy.setReleaseLabel("放开加载");
	}
	
	/**
	 * Removes in place goods that lack start_time or end_time and goods whose id is in the
	 * account's dislike list. Kept goods whose price was last updated over three hours ago are
	 * queued for a price update while fewer than five are queued.
	 */
	final void filterGoods()
	{
		List bannedIds = Account.get().getDislikeGoodsIds();

		int count = goodsList.size();
		int removes = 0;
		
		for (int i = 0; i < count; ++i)
		{
			// Each removal shifts later items left, so i - removes maps the loop counter to the
			// current index. Example: with three goods and the first removed, removes is 1 and i =
			// 1 reads index 0, which is the original second item.
			Goods goods = goodsList.get(i - removes);
			
			if (goods.start_time == 0 || goods.end_time == 0)
			{
				goodsList.remove(goods);
				++removes;
				
				QLog.LOGD("移除商品：goods_id=" + goods.id);
				
				continue;
			}
			
			boolean remove = false;
			for (int j = 0; j < bannedIds.size(); ++j)
			{
				// Dislike ids are cast to Integer and compared with goods.id cast to int.
				int bannedId = (Integer) bannedIds.get(j);
				if ((int) goods.id == bannedId)
				{
					goodsList.remove(goods);
					remove = true;
					++removes;
				}
			}
			if (!remove)
			{
				// Age in seconds since update_price_time, which is in milliseconds; 3 * 60 * 60 is
				// 10800 seconds, three hours.
				long diff = (System.currentTimeMillis() - goods.update_price_time) / 1000;
				if (diff > 3 * 60 * 60)
				{
					UpdateGoodsData updateGoodsData = UpdateGoodsData.get(activity);
					if (updateGoodsData.getUpdateGoodsSize() < 5)
						updateGoodsData.addUpdateGoods(goods);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// The position is read from whichever list the current model selects.
		savedFirstPosition = getDesplayList().getRefreshableView().getFirstVisiblePosition();
		// Stops the pending one-minute refresh while paused.
		handler.removeCallbacks(refreshRunnable);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering uses the activity stored in onActivityCreated.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
	}

	private Runnable refreshRunnable = new RecordGoodsRefreshRunnable(this);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Reloads and filters the records each time the page becomes visible. Any exception
			// skips the rest and is only printed, including a ClassCastException when the parent
			// is not a RecommendHomeFragment.
			try {
				((RecommendHomeFragment) getParentFragment()).hintFilterSort();
				getParentFragment();
				// emptyView is null before onCreateView has run, and in that case the loading
				// toggles and adapter updates are skipped.
				if (emptyView != null)
					emptyView.setLoading(true);
				// Replaces goodsList with a fresh read, which is why each adapter gets setData
				// again below.
				goodsList = (ArrayList) (RecordGoodsHelper.get(activity).getRecordGoods());
				filterGoods();
				if (emptyView != null) {
					emptyView.setLoading(false);
					listAdapter.setData(goodsList);
					gridAdapter.setData(goodsList);
					detailAdapter.setData(goodsList);

					listAdapter.notifyDataSetChanged();detailAdapter.notifyDataSetChanged();gridAdapter.notifyDataSetChanged();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		// savedFirstPosition starts at 0, so the first resume also selects position 0.
		if (savedFirstPosition != -1) {
			QLog.LOGD("恢复状态" + savedFirstPosition);
			(getDesplayList().getRefreshableView()).setSelection(savedFirstPosition);
		} 

		super.onResume();
		// Schedules refreshRunnable one minute (60000 ms) later; onPause removes it.
		handler.postDelayed(refreshRunnable, 60000);
	}

	/**
	 * Reads the model from QApplication rather than from the model field. Any value other than 1
	 * or 2 falls back to the compact list.
	 */
	public PullToRefreshListView getDesplayList() {
		PullToRefreshListView list = null;
		switch (QApplication.getApp().getModel()) {
		case 0:
			list = compactList;
			break;
		case 1:
			list = gridList;
			break;
		case 2:
			list = detailList;
			break;
		default:
			list = compactList;
			break;
		}
		return list;
	}

}
