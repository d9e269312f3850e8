/*
 * Abstract base fragment that shows one goods list, mGoods, in three list widgets at once: a plain
 * list, a two-column grid built from a ListView, and a list with larger items. Only one of them is
 * visible, picked by the application's model value 0, 1 or 2. Subclasses supply the tag, type and
 * request details, and mDataLoader does the loading. The first load starts in onActivityCreated.
 * Later loads come from pull gestures, becoming visible while empty or after ten minutes, and an
 * auto-refresh task posted 60 seconds after resume or visibility. Local broadcasts are registered
 * in onAttach and removed in onDetach.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.ClockDiag;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseGoodsListFragment extends BaseFragment{
	public static final int REQ_COMMENT = 102;
	private static Random random = new Random();
	/**
	 * Static, so it is shared by every instance of every subclass; -1 means no item clicked yet,
	 * and itemClickTo overwrites it on each click.
	 */
	private static int lastClickPosition = -1;

	protected Activity mActivity;
	/**
	 * One list shared by reference with all three adapters through setData, so any change here
	 * must be followed by refreshListData or onFinishLoadData so all three views update.
	 */
	protected ArrayList<Goods> mGoods = new ArrayList<>();
	protected List updateGoods = new ArrayList();
	protected PullToRefreshListView mList;
	protected PullToRefreshListView waterfallView;
	protected PullToRefreshListView bigerList;
	public GoodsListAdapter mAdapter,waterfallAdapter,bigerAdapter;
	protected EmptyView mEmptyView;
	protected Handler mHandler = new Handler();

	/**
	 * Set once in onActivityCreated and never reset, so a later onActivityCreated on the same
	 * fragment instance, such as after its view is rebuilt, does not start another first load.
	 */
	private boolean hasLoadedData = false;
	//是否待定刷新
	boolean pendingRefresh = false;
	//跳过下次显示时加载数据
	private boolean skipNextVisibleLoad = true;
	//最后触动X
	float lastTouchX = 0;
	//最后触动Y
	float lastTouchY = 0;
	//是否正滚动
	boolean scrolling = false;
	//是否有待定的回调
	private boolean hasPendingCallback = false;
	private boolean reloadPending = false;
	//是否正载入更多
	private boolean isLoadingMore = false;
	public boolean pagerIsMove = false;
	/**
	 * Mirrors the last value passed to setUserVisibleHint.
	 */
	public boolean isVisibleToUser = false;
	/**
	 * Starts at construction time; setUserVisibleHint clears and reloads the list once more than
	 * 600000 ms have passed since this value.
	 */
	long lastLoadTime = System.currentTimeMillis();
	/**
	 * Three footer instances are needed because a View can have only one parent, and each list may
	 * carry its own loading bar.
	 */
	private ViewGroup footerView, bigerFooterView, waterfallFooterView;
	private LinearLayout footerContent;
	/**
	 * 刷新商品列表
	 */
	private Handler refreshHandler = new GoodsListLoadHandler(this);

	/**
	 * 广播接受器,接受收藏等变化
	 */
	private BroadcastReceiver broadcastReceiver = new GoodsListBroadcastReceiver(this);


	/**
	 * 移除不喜欢的商品和没有起止时间的商品
	 */
	void removeDislikedGoods() {
		// Nothing to filter on a null or empty list, and the adapters are not notified in that
		// case.
		if (mGoods == null || mGoods.size() == 0) {
			return;
		}
		List<Integer> goodsIds = Account.get().getDislikeGoodsIds();
		Goods goods = null;
		// The size is taken before removals so the loop runs once per original item. removeNum
		// shifts the index back after each removal. Example: with items A,B,C, if A is removed
		// then removeNum is 1 and i=1 reads index 0, which now holds B.
		int size = mGoods.size();
		int removeNum = 0;
		for (int i = 0; i < size; i++) {
			goods = mGoods.get(i - removeNum);
			// Goods missing either time are dropped before the dislike check runs.
			if (goods.start_time == 0 || goods.end_time == 0) {
				// remove(Object) drops the first element equal to goods, which is the element at i
				// - removeNum when ids are unique.
				mGoods.remove(goods);
				removeNum = removeNum + 1;
				QLog.LOGD("移除商品：goods_id=" + goods.id);
			} else {
				boolean isRemove = false;
				for (int j = 0; j < goodsIds.size(); j++) {
					int goodsId = goodsIds.get(j);
					// The goods id is cast to int before it is compared with the disliked ids.
					if ((int) goods.id == goodsId) {
						mGoods.remove(goods);
						QLog.LOGD("移除商品：goods_id=" + goods.id);
						isRemove = true;
						removeNum = removeNum + 1;
					}
				}
			}
		}
		// All three adapters must be told, since all of them read the same mGoods.
		refreshListData();
	}

	protected abstract void setEmptyView(EmptyView view);

	protected abstract String getRequstUrl();

	protected abstract Map getParams(Map params);

	protected abstract String getTitle();

	protected abstract int getTag_Id();

	protected abstract String getTag_Title();

	protected abstract String getPVname();

	protected abstract int getType();


	/**
	 * Ends the pull state on all three lists, whichever one is visible, and redraws their
	 * adapters.
	 */
	protected void onFinishLoadData() {
		mList.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
		waterfallView.onRefreshComplete();
		waterfallAdapter.notifyDataSetChanged();
		bigerList.onRefreshComplete();
		bigerAdapter.notifyDataSetChanged();
		// In the main activity, tag 66 with at least 500 goods allows only pull-from-start. The
		// loading bar footers are removed and then added again, so each list shows exactly one.
		if (mActivity instanceof NewMainActivity && getTag_Id()==66 && mGoods.size()>=500){
			mList.setMode( PullToRefreshBase.Mode.PULL_FROM_START);
			bigerList.setMode( PullToRefreshBase.Mode.PULL_FROM_START);
			waterfallView.setMode( PullToRefreshBase.Mode.PULL_FROM_START);
			( this.mList.getRefreshableView() ).removeFooterView(footerView);
			( this.bigerList.getRefreshableView() ).removeFooterView(bigerFooterView);
			( this.waterfallView.getRefreshableView() ).removeFooterView(waterfallFooterView);
			( this.mList.getRefreshableView() ).addFooterView(footerView);
			( this.bigerList.getRefreshableView() ).addFooterView(bigerFooterView);
			( this.waterfallView.getRefreshableView() ).addFooterView(waterfallFooterView);
		}
		else {
			( this.mList.getRefreshableView() ).removeFooterView(footerView);
			( this.bigerList.getRefreshableView() ).removeFooterView(bigerFooterView);
			( this.waterfallView.getRefreshableView() ).removeFooterView(waterfallFooterView);
			// In every other case the footers are removed and both pull directions come back,
			// except in SimpleTagsGoodsActivity, which turns pulling off entirely.
			mList.setMode(PullToRefreshBase.Mode.BOTH);
			bigerList.setMode(PullToRefreshBase.Mode.BOTH);
			waterfallView.setMode(PullToRefreshBase.Mode.BOTH);
			if (mActivity instanceof SimpleTagsGoodsActivity){
				mList.setMode(PullToRefreshBase.Mode.DISABLED);
				bigerList.setMode(PullToRefreshBase.Mode.DISABLED);
				waterfallView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		mEmptyView.setLoading(false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Every action here is handled by GoodsListBroadcastReceiver; a new action must be added
		// both here and there.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_collection");
		intentFilter.addAction("change_like_shops");
		intentFilter.addAction("user_login");
		intentFilter.addAction("model_change");
		intentFilter.addAction("go_to_header");
		intentFilter.addAction("dislike_refresh");
		intentFilter.addAction("unlock_share_succeed");
		// Registered on attach and removed in onDetach, so the receiver lives as long as the
		// fragment is attached.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
		super.onAttach( activity );
	}

	@Override
	public void onDetach() {
		QLog.LOGD("onDetach");
		// Uses mActivity, which is assigned in onCreateView.
		LocalBroadcastManager.getInstance ( this.mActivity ).unregisterReceiver(
				broadcastReceiver );
		super.onDetach();
	}

	RequestQueue requestQueue9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	View rootView;
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		rootView = inflater.inflate ( R.layout.a_goods_list, container, false );

		// A new queue is made with each view and stopped in onDestroyView.
		requestQueue9 = Volley.newRequestQueue(getActivity());

		// Inflated with no parent; they are attached to the lists only in onFinishLoadData.
		footerView =  (ViewGroup)inflater.inflate(R.layout.super_goodslist_loading_bar,null,false);
		footerView.setClickable(false);
		bigerFooterView = (ViewGroup)inflater.inflate(R.layout.super_goodslist_loading_bar,null,false);
		bigerFooterView.setClickable(false);
		waterfallFooterView = (ViewGroup)inflater.inflate(R.layout.super_goodslist_loading_bar,null,false);
		waterfallFooterView.setClickable(false);
		footerContent = (LinearLayout) footerView.findViewById(R.id.footer_content);
		mList = (PullToRefreshListView) rootView.findViewById(R.id.goods_list);
		bigerList = (PullToRefreshListView) rootView.findViewById(R.id.goods_bigerlist);
		waterfallView = (PullToRefreshListView) rootView
				.findViewById(R.id.waterfall);
		// All lists start with both pull directions; onFinishLoadData and setDisplayView may
		// narrow this later.
		mList.setMode( Mode.BOTH);
		bigerList.setMode( Mode.BOTH);
		waterfallView.setMode( Mode.BOTH);

		mEmptyView = (EmptyView) rootView.findViewById(R.id.empty);

		mEmptyView.setLoading(true);
		// The empty view's action button is labelled with R.string.reload and runs
		// EmptyViewRetryListener.
		mEmptyView.setEmptyAction(R.string.reload, new EmptyViewRetryListener(this));

		LayoutInflater.from(getActivity());
		return rootView;
	}
	protected ListView getListView(){
		return  mList.getRefreshableView();
	}
	protected ListView getGridView(){
		// The grid is the waterfall ListView, whose rows come from GridAdapter.
		return  waterfallView.getRefreshableView();
	}
	protected ListView getBigerListView(){
		return  bigerList.getRefreshableView();
	}
	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sends an analytics event tagged with the concrete subclass's simple name, so each
		// channel fragment is counted apart.
		MobclickAgent.onEvent (mActivity, "ListPageView",
				BaseGoodsListFragment.this.getClass().getSimpleName());

		// Cached in fields because the abstract getters are called again for each adapter.
		tagId = getTag_Id();
		tagTitle = getTag_Title();

		mAdapter = new GoodsListAdapter(this,mActivity, getTag_Id() );
		waterfallAdapter = new GoodsListAdapter(this,mActivity, getTag_Id() );
		bigerAdapter = new GoodsListAdapter(this,mActivity, getTag_Id() );
		// The second argument is the same number as the model value under which that list is shown
		// in setDisplayView.
		mAdapter.setView(R.layout.goods_list_item, 0);
		waterfallAdapter.setView(R.layout.goods_staggered_grid_item,1);

		bigerAdapter.setView(R.layout.goods_bigger_list_item,2);

		mAdapter.setData(mGoods);
		waterfallAdapter.setData(mGoods);
		bigerAdapter.setData(mGoods);
		// Wraps waterfallAdapter with two columns, so each waterfall row holds two goods. That is
		// why setDisplayView halves or doubles positions when it switches to or from this view.
		final GridAdapter gridAdapter = new GridAdapter (
				 getActivity().getApplicationContext (  ),waterfallAdapter  );
		gridAdapter.setNumColumns ( 2);
		mList.setAdapter(mAdapter);
		waterfallView.setAdapter(gridAdapter);
		bigerList.setAdapter(bigerAdapter);
		// isRefresh is false, so the newly shown list takes its scroll position from the list
		// shown before it.
		setDisplayView(QApplication.getApp().getModel(), false);

		this.setLoadingLabels ( );

		this.mList.setOnItemClickListener ( new GoodsListItemClickListener( this ) );
		this.bigerList.setOnItemClickListener( new GoodsBigListItemClickListener( this ) );
		// Grid clicks are set on GridAdapter, not on the ListView, because one row holds two
		// items.
		gridAdapter.setOnItemClickListener ( new GoodsGridItemClickListener( this ) );
		this.mList.setOnRefreshListener( new GoodsPullToRefreshListener( this ) );

		this.waterfallView.setOnRefreshListener( new GoodsPullToRefreshListener2(this));
		this.bigerList.setOnRefreshListener(new GoodsListPullRefreshListener(this));

		bindScrollListeners(this.mList.getRefreshableView());
		bindScrollListeners(this.waterfallView.getRefreshableView());
		bindScrollListeners(this.bigerList.getRefreshableView());
		// The first load refreshes from the start and shows the empty view as a loading screen.
		if(!hasLoadedData){
			hasLoadedData = true;
			mEmptyView.setLoading(true);
			loadData(true,true);
		}
	}

	/**
	 * Sets the header labels, which prompt channel editing, and the footer labels, which prompt
	 * load more, on all three lists, so switching models keeps the same texts.
	 */
	private void setLoadingLabels(){
		ILoadingLayout startLabelsp = mList.getLoadingLayoutProxy(true, false);
		startLabelsp.setPullLabel("下拉可以出现频道编辑");
		startLabelsp.setRefreshingLabel("正在载入...");
		startLabelsp.setReleaseLabel("松开即可出现频道编辑");

		ILoadingLayout startLabelsp2 = waterfallView.getLoadingLayoutProxy(true, false);
		startLabelsp2.setPullLabel("下拉可以出现频道编辑");
		startLabelsp2.setRefreshingLabel("正在载入...");
		startLabelsp2.setReleaseLabel("松开即可出现频道编辑");

		ILoadingLayout startLabelsp3 = bigerList.getLoadingLayoutProxy(true, false);
		startLabelsp3.setPullLabel("下拉可以出现频道编辑");
		startLabelsp3.setRefreshingLabel("正在载入...");
		startLabelsp3.setReleaseLabel("松开即可出现频道编辑");

		ILoadingLayout bottomLabelsp = mList.getLoadingLayoutProxy(false, true);
		bottomLabelsp.setPullLabel("上拉加载");
		bottomLabelsp.setRefreshingLabel("正在载入...");
		bottomLabelsp.setReleaseLabel("放开加载");

		ILoadingLayout bottomLabelsp2 = waterfallView.getLoadingLayoutProxy(false, true);
		bottomLabelsp2.setPullLabel("上拉加载");
		bottomLabelsp2.setRefreshingLabel("正在载入...");
		bottomLabelsp2.setReleaseLabel("放开加载");

		ILoadingLayout bottomLabelsp3 = bigerList.getLoadingLayoutProxy(false, true);
		bottomLabelsp3.setPullLabel("上拉加载");
		bottomLabelsp3.setRefreshingLabel("正在载入...");
		bottomLabelsp3.setReleaseLabel("放开加载");
	}

	public void refresh() {
		// Message 0 goes to GoodsListLoadHandler; the broadcast is sent right after, without
		// waiting for that message to run.
		this.refreshHandler.sendEmptyMessage(0);
		Intent intent = new Intent("pull_down_tag_view");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	void loadMore() {
		// refresh=false appends a page, and showEmptyView=false keeps the current rows on screen
		// while it loads.
		loadData(false,false);
		MobclickAgent.onEvent(getActivity(), "ListPageMore",
				getClass().getSimpleName());
	}

	public DataLoader_Goods mDataLoader = new GoodsListLoaderCallback(this);

	/**
	 * Static, so it can be called from the adapters. mActivity2 must be an Activity, because it is
	 * cast before each start call. end_time is compared against currentTimeMillis, so it is read
	 * as milliseconds. Expired goods and goods without a wap page open GoodsDetailActivity1, and
	 * the rest open OrignalWebActivity with goods_new_url.
	 */
	public static void itemClickTo(ArrayList goods, int position, Context mActivity2, RequestQueue requestQueue , String listType,
			int tag_id, int model, Context mContext) {
		Goods goods_ = (Goods) goods.get(position);

		StatisticsHelper.get(mActivity2).setCurrentEntranceSecond(listType);
		StatisticsHelper.get(mActivity2).setCurrentEntranceFourth(position + "");

		RecordGoodsHelper.get(mActivity2).addRecordGoods(goods_);

		if (goods_.end_time < System.currentTimeMillis()) {
			MobclickAgent.onEvent(mActivity2, "ListToOurDetail");
			GoodsDetailActivity1.startActivity ( (Activity) (mActivity2),goods_,
					position,  model,listType );
		} else if (!goods_.has_wap) {
			MobclickAgent.onEvent(mActivity2, "ListToOurDetail");
			// Unlike the expired case, the position passed here is offset by five per tag id.
			// Example: tag_id 2 at position 12 passes 2.
			GoodsDetailActivity1.startActivity((Activity) mActivity2,goods_,
					position - tag_id * 5, model,listType);
		} else {
			MobclickAgent.onEvent(mActivity2, "ListToTheirDetail");
			if (lastClickPosition == position) {
				OrignalWebActivity.startActivity((Activity) mActivity2, goods_.name,
						goods_.goods_new_url, goods_, "list", position, model, listType);

			} else {
				OrignalWebActivity.startActivity((Activity) mActivity2, goods_.name,
						goods_.goods_new_url, goods_, "list", position, model,listType);

			}
		}
		// Recorded after navigation so the next call can compare against it.
		lastClickPosition = position;
	}

	int tagId;
	String tagTitle;
	NoScroll_GridView gridView;
	LinearLayout linearLayout;
	ClockDiag clockDialog;


	/**
	 * 数据加载
	 */
	public void loadData(boolean refresh, boolean showEmptyView) {
		// The main activity's loader call also takes the liked shop ids and the liked channel
		// subscription ids; other hosts use the shorter overload.
		if(getActivity() instanceof NewMainActivity){
			mDataLoader.loadData(getType(), refresh, showEmptyView,getTag_Id(), ShopsHelper.get(mActivity).getLikeShopIds(), ChannelsHelper.get(mActivity).getLikeChannelSubsIds());
		} else{
			mDataLoader.loadData(getType(), refresh, showEmptyView);
		}

	}

	protected void setEmptyViewText(int resId) {
		mEmptyView.setEmptyInfo(R.drawable.empty_bag_full, resId);
	}

	// 没有商品时的显示
	public void setEmptyViewNoContent(EmptyView view) {
		// Also hides the empty view's action button, so no reload is offered.
		view.setEmptyInfo(R.drawable.my_favorite_empty, "现在没有商品哦");
		view.hideAction(true);
	}

	int savedPosition;


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			// Auto refresh fires 60 seconds after the fragment becomes visible and is cancelled
			// once it is hidden.
			mHandler.postDelayed(autoRefreshTask, 60000);
			try{
				if (getActivity() instanceof NewMainActivity){
					// The parent must be a RecommendHomeFragment, because it is cast here. The
					// filter and sort control is hidden for tags listed in
					// Configure.HIDE_FILTERBUTTON_TAG_IDS.
					if(Configure.HIDE_FILTERBUTTON_TAG_IDS.contains(getTag_Id())) {
						((RecommendHomeFragment) getParentFragment()).hintFilterSort();
					}
					else {
						((RecommendHomeFragment) getParentFragment()).showFilterSort();
					}
				}
				// skipNextVisibleLoad starts true, so the first visible call only clears the flag.
				// Later calls reload when the list is empty.
				if (!skipNextVisibleLoad) {
					if (mGoods == null || mGoods.size() == 0) {
						loadData(true,true);
					}
					// 超过10分钟未加载则重新加载
					if (System.currentTimeMillis() - lastLoadTime > 600000L) {
						mDataLoader.reset();
						mGoods.clear();
						mEmptyView.setLoading(true);
						refreshListData();
						loadData(true,true);
					}
				} else {
					skipNextVisibleLoad = false;
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		} else {
			mHandler.removeCallbacks(autoRefreshTask);
		}
	}

	protected void onRefreshNoNewData() {
		// The hint is shown only while the fragment is added, and the host activity must implement
		// IShowHint.
		if (this.isAdded())
			((IShowHint) getActivity()).showHint(getString(R.string.nomore));

	}

	@Override
	public void onPause() {
		// Cancels any pending auto refresh, so it never fires while paused.
		mHandler.removeCallbacks(autoRefreshTask);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Posted again on each resume with the same 60 second delay as in setUserVisibleHint.
		mHandler.postDelayed(autoRefreshTask, 60000);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestQueue9 != null) {
			// The queue is made in onCreateView and stopped here together with its views.
			requestQueue9.stop();
		}
	}

	/**
	 * model 0, 1 or 2 picks the plain, grid or bigger list, and any other value switches nothing.
	 * When isRefresh is false, the new list first scrolls to match the list that
	 * getLastDesplayList would return.
	 */
	public void setDisplayView(int model, boolean isRefresh) {
		try {
			switch (model) {
			case 0:

				if (!isRefresh) {
					int select = this.bigerList.getRefreshableView().getFirstVisiblePosition();
					( this.mList.getRefreshableView() ).setSelection(select);
				}
				mList.setVisibility( View.VISIBLE );
				bigerList.setVisibility(View.INVISIBLE);
				waterfallView.setVisibility(View.INVISIBLE);

				mEmptyView.setEmptyInfo ( R.drawable.loading_goods, R.string.cart_nogoods );
				this.mList.setEmptyView(mEmptyView);
				break;
			case 1:

				if (!isRefresh) {
					if (getActivity() instanceof GoodsListActivity) {
						// Grid rows hold two items, so the list position is halved with integer
						// division before Math.ceil. Example: first visible 5 gives (5+2)/2=3 in
						// GoodsListActivity and (5+1)/2=3 elsewhere; 4 gives 3 and 2.
						int select = (int) Math.ceil(((this.mList
								.getRefreshableView()).getFirstVisiblePosition() + 2) / 2);
						( this.waterfallView.getRefreshableView() )
								.setSelection(select);
					} else {
						int select = (int) Math.ceil(((this.mList
								.getRefreshableView()).getFirstVisiblePosition() + 1) / 2);
						( this.waterfallView.getRefreshableView() )
								.setSelection(select);
					}
					// In this case visibility and the empty view change only when isRefresh is
					// false.
					waterfallView.setVisibility( View.VISIBLE );
					mList.setVisibility(View.INVISIBLE);
					this.bigerList.setVisibility(View.INVISIBLE);
					this.waterfallView.setEmptyView(mEmptyView);
				}
				break;
			case 2:

				if (!isRefresh) {
					if (getActivity() instanceof GoodsListActivity) {
						// Grid row back to item index. Example: row 3 gives 4 in GoodsListActivity
						// and 5 elsewhere.
						int select = (this.waterfallView
								.getRefreshableView()).getFirstVisiblePosition() * 2 - 2;
						( this.bigerList.getRefreshableView() )
								.setSelection(select);
					} else {
						int select = (this.waterfallView
								.getRefreshableView()).getFirstVisiblePosition() * 2 - 1;
						( this.bigerList.getRefreshableView() )
								.setSelection(select);
					}
				}
				bigerList.setVisibility( View.VISIBLE );
				mList.setVisibility(View.INVISIBLE);
				waterfallView.setVisibility(View.INVISIBLE);

				this.bigerList.setEmptyView(mEmptyView);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only lists still refreshing are touched. They are stopped and their mode set to
		// PULL_FROM_END for tag 66 with at least 500 goods, or to DISABLED otherwise.
		if (getTag_Id()==66){
			if (mGoods.size()>=500){
				if (mList.isRefreshing()) {
					mList.setMode( Mode.PULL_FROM_END);
					mList.setRefreshing(false);
				}
				if (waterfallView.isRefreshing()) {
					waterfallView.setMode( Mode.PULL_FROM_END);
					waterfallView.setRefreshing(false);
				}
				if (bigerList.isRefreshing()) {
					bigerList.setMode( Mode.PULL_FROM_END);
					bigerList.setRefreshing(false);
				}
			}
			else {
				if (mList.isRefreshing()) {
					mList.setMode(Mode.DISABLED);
					mList.setRefreshing(false);
				}
				if (waterfallView.isRefreshing()) {
					waterfallView.setMode(Mode.DISABLED);
					waterfallView.setRefreshing(false);
				}
				if (bigerList.isRefreshing()) {
					bigerList.setMode(Mode.DISABLED);
					bigerList.setRefreshing(false);
				}
			}
		}
		else {
			if (mList.isRefreshing()) {
				mList.setMode(Mode.DISABLED);
				mList.setRefreshing(false);
			}
			if (waterfallView.isRefreshing()) {
				waterfallView.setMode(Mode.DISABLED);
				waterfallView.setRefreshing(false);
			}
			if (bigerList.isRefreshing()) {
				bigerList.setMode(Mode.DISABLED);
				bigerList.setRefreshing(false);
			}
		}
	}

	private void bindScrollListeners(ListView listView){
		// Each list gets its own touch and scroll listener instances, built around this fragment.
		listView.setOnTouchListener(new GoodsListTouchListener(this));
		listView.setOnScrollListener(new GoodsListScrollListener(this));
	}


	/**
	 * Posted by onResume and setUserVisibleHint and cancelled by onPause and on hide, all through
	 * mHandler.
	 */
	private Runnable autoRefreshTask = new GoodsListAutoRefreshTask(this);
	public int firstVisibleItems = 0;

	public void refreshListData(){
		// Redraws all three views, because they share mGoods.
		mAdapter.notifyDataSetChanged();
		waterfallAdapter.notifyDataSetChanged();
		bigerAdapter.notifyDataSetChanged();
	}

	public PullToRefreshListView getDesplayList(){
		// Model values are matched as in setDisplayView; any unknown value falls back to the plain
		// list.
		int state = QApplication.getApp().getModel();
		PullToRefreshListView desplayList = null;
		switch (state) {
			case 0:
				desplayList = mList;
				break;
			case 1:
				desplayList = waterfallView;
				break;
			case 2:
				desplayList = bigerList;
				break;
			default:
				desplayList = mList;
		}
		return desplayList;
	}

	/**
	 * Returns the list for the previous model in the cycle 0, 1, 2. Example: model 0 gives the
	 * bigger list, model 2 the grid. These are the same source lists setDisplayView reads when it
	 * syncs positions.
	 */
	public PullToRefreshListView getLastDesplayList(){
		int state = QApplication.getApp().getModel();
		PullToRefreshListView desplayList = null;
		switch (state) {
			case 0:
				desplayList = bigerList;
				break;
			case 1:
				desplayList = mList;
				break;
			case 2:
				desplayList = waterfallView;
				break;
			default:
				desplayList = mList;
		}
		return desplayList;
	}
}
