/*
 * Shows one shared list of goods in one of three layouts at a time: a plain list (model 0), a
 * two-column grid (model 1) and a big-item list (model 2), each a PullToRefreshListView with its
 * own adapter over the same mGoods. The active layout comes from the application-wide model, so
 * notifyCurrentAdapter, getDesplayList and switchModel must agree on the 0/1/2 mapping. Data
 * arrives through mDataLoader, keyed by the subclass's tag type, and ends with onFinishLoadData. A
 * local broadcast receiver lives from onAttach to onDetach, and a periodic refresh task is posted
 * 60 seconds after each onResume and cancelled in onPause.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_HotGoods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Subclasses supply the tag type, id, title, request parameters and empty-view setup that the
 * shared loading and display code uses.
 */
public abstract class BaseHotGoodsListFragment
		extends BaseFragment {
	/**
	 * Bundle key under which onSaveInstanceState stores the displayed list's selected position and
	 * onActivityCreated reads it back.
	 */
	private String selectionKey = "selection_key";
	public static final int REQ_COMMENT = 102;

	protected PullToRefreshListView mList;
	protected PullToRefreshListView waterfallView;
	protected PullToRefreshListView bigerList;
	private GoodsListAdapter bigListAdapter;
	private GoodsListAdapter listAdapter;
	private GoodsListAdapter waterfallAdapter;
	private GridAdapter gridAdapter;

	protected EmptyView mEmptyView;
	/**
	 * Backs all three adapters at once, so any change to it must be followed by
	 * notifyCurrentAdapter or onFinishLoadData to reach the visible layout.
	 */
	protected ArrayList mGoods = new ArrayList();
	protected Handler mHandler = new Handler();

	public DataLoader_HotGoods mDataLoader;
	private boolean lazyLoad = false;

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	protected abstract void setEmptyView(EmptyView emptyView);

	protected abstract String getPVname();

	public BaseHotGoodsListFragment() {
		// The loader is created with a reference back to this fragment, so it exists before any
		// lifecycle callback runs.
		mDataLoader = new HotGoodsLoaderCallback(this);
	}

	protected abstract int getTagType();

	protected abstract String getTag_Title();

	protected abstract int getTag_Id();

	boolean needRefresh = true;

	// 移除时间无效或被标记为不喜欢的商品
	final void removeDislikedGoods() {

		List<Integer> ids = Account.get().getDislikeGoodsIds();
		int size = mGoods.size();
		int remove = 0;

		for (int i = 0; i < size; i++) {
			// Removals shift later items left, so subtracting the removal count from the original
			// position gives the current index; for example, if item 0 is removed, pass i=1 reads
			// index 0, which holds the original item 1.
			Goods goods = (Goods) mGoods.get(i - remove);
			// A start or end time of 0 counts as having no valid time, so the item is dropped
			// before the dislike check.
			if (goods.start_time == 0) {
				mGoods.remove(goods);
				remove++;
				QLog.LOGD("移除商品：goods_id=" + goods.id);
				continue;
			}
			if (goods.end_time == 0) {
				mGoods.remove(goods);
				remove++;
				QLog.LOGD("移除商品：goods_id=" + goods.id);
				continue;
			}
			boolean isDelete = false;
			for (int j = 0; j < ids.size(); j++) {
				int id = ids.get(j);
				// The long goods id is narrowed to int before it is compared with the stored
				// dislike ids.
				if (Long.valueOf(goods.id).intValue() == id) {
					mGoods.remove(goods);
					remove++;
					isDelete = true;
				}
			}
		}

		// Only the adapter of the currently displayed layout is told; the other two pick up the
		// changes when they are shown and notified.
		notifyCurrentAdapter();

	}

	private boolean firstLoad = true;

	/**
	 * Only a list that is mid-refresh gets its pull indicator closed and its adapter notified, but
	 * the empty view's loading state is cleared in every case.
	 */
	protected void onFinishLoadData() {
		if (mList.isRefreshing()) {
			mList.onRefreshComplete();
			listAdapter.notifyDataSetChanged();
		}
		if (waterfallView.isRefreshing()) {
			waterfallView.onRefreshComplete();
			waterfallAdapter.notifyDataSetChanged();
		}
		if (bigerList.isRefreshing()) {
			bigerList.onRefreshComplete();
			bigListAdapter.notifyDataSetChanged();
		}
		mEmptyView.setLoading(false);
	}

	private int firstVisibleRow = -1;

	@Override
	public void onAttach(Activity activity) {
		// The six actions are handled by changeReceiver, and the registration is undone in
		// onDetach through mActivity.
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_collection");
		filter.addAction("change_like_shops");
		filter.addAction("user_login");
		filter.addAction("model_change");
		filter.addAction("go_to_header");
		filter.addAction("dislike_refresh");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				changeReceiver, filter);
		super.onAttach(activity);
	}

	private BroadcastReceiver changeReceiver = new HotGoodsBroadcastReceiver(this);

	protected abstract Map getParams(Map params);

	@Override
	public void onDetach() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				changeReceiver);
		super.onDetach();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	ViewGroup footerView;
	View rootView;
	ProgressBar footerProgress;
	TextView footerText;
	NoScroll_GridView gridView;
	LinearLayout linearLayout;

	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hotgoods_layout, container, false);

		// The Volley queue is made only once per fragment instance and is stopped and cleared in
		// onDestroy.
		if (requestQueue8 == null) {
			requestQueue8 = Volley.newRequestQueue(getActivity());
		}
		mList = ((PullToRefreshListView) rootView
				.findViewById(R.id.product_list));
		// All three lists pull only from the end, so the pull gesture is available only at the
		// bottom of a list.
		mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		bigerList = ((PullToRefreshListView) rootView
				.findViewById(R.id.product_biger_list));
		bigerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		waterfallView = ((PullToRefreshListView) rootView
				.findViewById(R.id.product_water_list));
		waterfallView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mEmptyView = ((EmptyView) rootView.findViewById(R.id.empty_root));

		footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_view, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		return rootView;
	}

	protected ListView getListView() {
		return mList.getRefreshableView();
	}

	protected ListView getGridView() {
		return waterfallView.getRefreshableView();
	}

	protected ListView getBigerListView() {
		return bigerList.getRefreshableView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		MobclickAgent.onEvent(mActivity, "ListPageView", getClass()
				.getSimpleName());

		// The stored picture mode defaults to 0 (plain list) and is written back both to the
		// application and to settings, so later model lookups see the same value.
		int model = SettingsManager.getInt(mActivity, "PICTURE_MODE", 0);

		tagId = getTag_Id();
		tagTitle = getTag_Title();

		QApplication.getApp().setModel(model);
		SettingsManager.setIntValue(mActivity, "PICTURE_MODE", model);

		// Each adapter gets its own item layout and view kind 0, 1 or 2, matching the model
		// numbers used by switchModel.
		listAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		listAdapter.setView(R.layout.item6, 0);
		waterfallAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		waterfallAdapter.setView(R.layout.item7, 1);
		bigListAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		bigListAdapter.setView(R.layout.item4, 2);

		listAdapter.setData(mGoods);
		waterfallAdapter.setData(mGoods);
		bigListAdapter.setData(mGoods);

		// The waterfall adapter's items are shown through a two-column grid adapter, so the grid
		// list's rows each hold two goods.
		gridAdapter = new GridAdapter(getActivity().getApplicationContext(),
				waterfallAdapter);

		gridAdapter.setNumColumns(2);
		mList.setAdapter(listAdapter);
		waterfallView.setAdapter(gridAdapter);
		bigerList.setAdapter(bigListAdapter);

		// Passing false makes the newly shown layout take its scroll position from another layout.
		switchModel(model, false);

		mList.setOnItemClickListener(new HotGoodsItemClickListener(this));

		bigerList.setOnItemClickListener(new HotGoodsBigItemClickListener(this));

		gridAdapter
				.setOnItemClickListener(new HotGoodsGridItemClickListener(this));

		mList.setOnRefreshListener(new HotGoodsPullToRefreshListener(this));
		waterfallView
				.setOnRefreshListener(new HotGoodsPullToRefreshListener2(this));
		bigerList
				.setOnRefreshListener(new HotGoodsPullToRefreshListener3(this));
		bindListListeners(mList.getRefreshableView());
		bindListListeners(waterfallView.getRefreshableView());
		bindListListeners(bigerList.getRefreshableView());
		// The first load resets the loader and asks for a callback, while the empty view shows a
		// loading state until onFinishLoadData.
		mEmptyView.setLoading(true);
		loadData(true, true);

		if (savedInstanceState != null) {
			int selection = savedInstanceState.getInt(selectionKey);
			QLog.LOGD("恢复，设置行数" + selection);
			// The saved position is applied to whichever list the current model displays.
			getDesplayList().getRefreshableView()
					.setSelection(selection);

		}
	}

	protected void refresh() {
		loadData(true, false);
		MobclickAgent.onEvent(getActivity(), "ListPageRefresh", getClass()
				.getSimpleName());

	}

	// 通过mDataLoader判断是不是还有新数据
	final void loadMore() {
		QLog.LOGD("loadmore");
		// When the loader reports more data, a non-reset load appends to the list; otherwise
		// message 1 goes to noNewDataHandler and the user sees the no-more hint.
		if (mDataLoader.getHaveNewData()) {
			loadData(false, false);
		} else {
			noNewDataHandler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
		MobclickAgent.onEvent(getActivity(), "ListPageMore", getClass()
				.getSimpleName());
	}

	static Random random = new Random();
	static int unusedCounter;

	/**
	 * Records the third and fourth entrance statistics and the viewed item, then chooses the
	 * destination: expired goods (end_time before now, in milliseconds) and goods without a wap
	 * page open the in-app detail, and the rest open the web page.
	 */
	public static void itemClickTo(ArrayList list, int pos,
			Context context, RequestQueue requestQueue8, String entrance,
			int pageNum, int form, String entranceThird) {
		Goods goods = (Goods) list.get(pos);
		StatisticsHelper.get(context).setCurrentEntranceThird(entranceThird);
		StatisticsHelper.get(context).setCurrentEntranceFourth(pos + "");
		RecordGoodsHelper.get(context).addRecordGoods(goods);
		if (goods.end_time < System.currentTimeMillis()) {

			MobclickAgent.onEvent(context, "ListToOurDetail");

			// The position passed on is relative to the page, for example pos 12 with pageNum 2
			// gives 12 - 2*5 = 2.
			GoodsDetailActivity1.startActivity((Activity) context, goods, pos
					- pageNum * PAGE_SIZE, form, entrance);

		} else if (!goods.has_wap) {

			MobclickAgent.onEvent(context, "ListToOurDetail");

			GoodsDetailActivity1.startActivity((Activity) context,
					(Goods) list.get(pos), pos - pageNum * PAGE_SIZE, form, entrance);

		} else {

			MobclickAgent.onEvent(context, "ListToTheirDetail");

			OrignalWebActivity.startActivity((Activity) context, goods.name,
					goods.goods_new_url, goods, "list", pos - pageNum * PAGE_SIZE,
					form, entrance);

		}
	}

	/**
	 * Page length used to turn an absolute list position into a position within its page in
	 * itemClickTo.
	 */
	static final int PAGE_SIZE = 5;

	public void loadData(boolean reset, boolean needCallBack) {
		mDataLoader.loadData(getTagType(), reset, needCallBack);
	}

	/**
	 * Empties the list, notifies the visible adapter so it shows empty while loading, resets the
	 * loader, then starts a fresh load without a callback.
	 */
	public void updateData() {
		mGoods.clear();
		mEmptyView.setLoading(true);
		mEmptyView.hideAction(false);
		notifyCurrentAdapter();
		mDataLoader.reset();
		loadData(true, false);

	}

	boolean pendingRefresh = false;

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public boolean isFilter = true;

	protected void onRefreshNoNewData() {
		// Skipped once the fragment is detached; the host activity must implement IShowHint or the
		// cast fails.
		if (isAdded()) {
			((IShowHint) getActivity()).showHint(getString(R.string.no_more));
		}
	}

	public void onPause() {
		// Keeps the first visible row and stops the pending auto-refresh so it cannot run while
		// paused.
		firstVisibleRow = getDesplayList().getRefreshableView()
				.getFirstVisiblePosition();
		mHandler.removeCallbacks(this.autoRefreshTask);
		super.onPause();
	}

	public void onDestroy() {
		if (requestQueue8 != null) {
			requestQueue8.stop();
			requestQueue8 = null;
		}
		super.onDestroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		QLog.LOGD("保存状态");
		// Nothing selected yields -1, which is what onActivityCreated then passes to setSelection.
		outState.putInt(selectionKey,
				getDesplayList().getRefreshableView()
						.getSelectedItemPosition());

	}

	public void onStop() {
		super.onStop();
	}

	private Handler noNewDataHandler = new HotGoodsHandler(this);

	private Runnable autoRefreshTask = new HotGoodsPeriodicRefreshTask(this);

	public void onResume() {
		super.onResume();
		// The refresh task is posted once per resume with a 60-second delay; onPause removes it if
		// it has not run yet.
		mHandler.postDelayed(this.autoRefreshTask, 60000l);
	}

	private void bindListListeners(ListView listView) {
		listView.setOnTouchListener(new HotGoodsScrollTouchListener(this));
		listView.setOnScrollListener(new HotGoodsScrollListener(this));
	}

	RequestQueue requestQueue8;

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	protected Activity mActivity;

	String tagTitle;

	int tagId;

	int savedModel;

	/**
	 * Shows the layout for the given model, hides the other two while keeping their space, and
	 * moves the empty view onto the shown one.
	 */
	final void switchModel(int model, boolean swith) {
		switch (model) {
		case 0:
			mList.setVisibility(View.VISIBLE);
			bigerList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			mList.setEmptyView(mEmptyView);
			if (!swith) {
				// The plain list copies the big list's first visible position directly, since both
				// hold one item per row.
				int old = getBigerListView().getFirstVisiblePosition();
				getListView().setSelection(old);
			}

			break;
		case 1:
			waterfallView.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			bigerList.setVisibility(View.INVISIBLE);

			waterfallView.setEmptyView(mEmptyView);
			if (!swith) {
				if (getActivity() instanceof GoodsListActivity) {
					// The division is integer, so two items per grid row map list row 5 to grid
					// row 3 here ((5+2)/2) and also 3 in the other branch ((5+1)/2).
					int old = (int) Math
							.ceil((getListView().getFirstVisiblePosition() + 2) / 2);
					getGridView().setSelection(old);
				} else {
					int old = (int) Math
							.ceil((getListView().getFirstVisiblePosition() + 1) / 2);
					getGridView().setSelection(old);
				}
			}

			break;
		case 2:
			bigerList.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			bigerList.setEmptyView(mEmptyView);
			if (!swith) {
				if (getActivity() instanceof GoodsListActivity) {
					// Grid row back to item index: grid row 3 gives 3*2-2 = 4 in GoodsListActivity
					// and 3*2-1 = 5 elsewhere.
					int old = getGridView().getFirstVisiblePosition() * 2 - 2;
					getBigerListView().setSelection(old);

				} else {
					int old = getGridView().getFirstVisiblePosition() * 2 - 1;
					getBigerListView().setSelection(old);
				}
			}
			break;
		}
	}

	int lastModel = -1;

	final void notifyCurrentAdapter() {
		int model = QApplication.getApp().getModel();

		// A model outside 0 to 2 notifies no adapter.
		switch (model) {
		case 0:
			listAdapter.notifyDataSetChanged();
			break;
		case 1:
			waterfallAdapter.notifyDataSetChanged();
			break;
		case 2:
			bigListAdapter.notifyDataSetChanged();
			break;
		}
	}

	public PullToRefreshListView getDesplayList() {
		PullToRefreshListView list;
		switch (QApplication.getApp().getModel()) {
		case 0:
			list = mList;
			break;
		case 1:
			list = waterfallView;
			break;
		case 2:
			list = bigerList;
			break;
		// Any unknown model falls back to the plain list, so callers always get a non-null view
		// after onCreateView.
		default:
			list = mList;
		}
		return list;
	}
}
