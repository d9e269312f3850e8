/*
 * Base fragment that shows one tag's goods in whichever of three pull-to-refresh lists matches the
 * saved picture mode: plain rows (model 0), a two-column grid (model 1) or large rows (model 2).
 * All three adapters are handed the same mGoods list, which subclasses fill through the
 * DataLoader_Goods callback supplied by getTagType, getParams and getRequstUrl. Lifecycle order
 * matters: views are inflated in onCreateView, then onActivityCreated builds adapters, listeners
 * and the first load, so methods touching adapters fail before that. A local-broadcast receiver
 * lives from onAttach to onDetach, and a refresh task runs 60 seconds after each onResume until
 * onPause.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Goods;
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

public abstract class BaseTagGoodsListFragment extends BaseFragment{
	public static final int REQ_COMMENT = 102;

	View mRootView;
	RequestQueue mRequestQueue;
	protected EmptyView mEmptyView;
	
	protected PullToRefreshListView mList;
	/**
	 * Second list, shown only in model 2, which uses the larger item layout.
	 */
	protected PullToRefreshListView bigerList;
	/**
	 * Holds the two-column grid for model 1; its ListView is driven by a GridAdapter that wraps
	 * mWaterfallAdapter.
	 */
	protected PullToRefreshListView waterfallView;
	
	/**
	 * Shared backing list for all three adapters, so clearing or pruning it changes every view
	 * once its adapter is notified.
	 */
	protected ArrayList mGoods = new ArrayList();

	protected Handler mHandler = new Handler();
	
	/**
	 * When true, onActivityCreated skips the first load and leaves loading to a later loadData or
	 * updateData call.
	 */
	private boolean mLazyLoad = false;
	
	public void setLazyLoad(boolean lazyLoad){
		mLazyLoad = lazyLoad;
	}

	int mTagId;
	String mTagTitle;
	boolean mFirstLoad = true;
	private boolean mEnableLoad = true;

	private String mSelectionKey = "selection_key";
	private GoodsListAdapter mListAdapter;
	private GoodsListAdapter mBigerListAdapter;
	private GoodsListAdapter mWaterfallAdapter;
	private GridAdapter mGridAdapter;
	/**
	 * Recorded in onPause from whichever list is on screen.
	 */
	private int mFirstVisiblePosition = -1;

	
	/**
	 * Prunes mGoods in place and then notifies only the visible adapter. Entries with a zero
	 * start_time or end_time are dropped, as is any entry whose id matches the account's dislike
	 * list. Each removal shifts later items left, so the loop reads index i-removeCounter to stay
	 * on the next unchecked entry. For example, with 4 goods where item 1 is removed, step i=2
	 * reads index 1, which now holds the old item 2.
	 */
	final void removeDislikedGoods()
	{
		List dislikeGoodsIds = Account.get().getDislikeGoodsIds();
		int size = mGoods.size(); 
		int removeCounter = 0;
		boolean dislike = false;
		for(int i=0;i<size;i++){
			Goods g = (Goods) mGoods.get(i-removeCounter);
			//判断是否缓存数据中有不可见数据
			if(g.start_time==0 || g.end_time==0){
				mGoods.remove(g);
				removeCounter++;
				QLog.LOGD("移除商品：goods_id="+g.id);

			}else{
				dislike = false;
				for(int j=0;j<dislikeGoodsIds.size();j++){
					int goods_id = (Integer)dislikeGoodsIds.get(j);
					if((int)g.id == goods_id){
						mGoods.remove(g);
						removeCounter++;
						dislike = true;
					}
				}
			}
		}
		notifyCurrentAdapter();
	}
	
	boolean mPendingRefresh = false;

	public boolean isFilter = true;
	static int sIndex;
	static Random sRandom = new Random();
	
	/**
	 * Called when a load ends. It clears the refresh spinner and notifies the adapter of each list
	 * that is still refreshing, then clears the empty view's loading state.
	 */
	protected void onFinishLoadData() {
		if(mList.isRefreshing()){
			mList.onRefreshComplete();
			mListAdapter.notifyDataSetChanged();
		}
		if(waterfallView.isRefreshing()){
			waterfallView.onRefreshComplete();
			mWaterfallAdapter.notifyDataSetChanged();
		}
		if(bigerList.isRefreshing()){
			bigerList.onRefreshComplete();
			mBigerListAdapter.notifyDataSetChanged();
		}
		mEmptyView.setLoading(false);
	}

	/**
	 * Every action in this filter is handled by TagGoodsReceiver; the receiver is unregistered in
	 * onDetach.
	 */
	public void onAttach(Activity activity) {
		 IntentFilter filter = new IntentFilter();
		 filter.addAction("change_collection");
		 filter.addAction("change_like_shops");
		 filter.addAction("user_login");
		 filter.addAction("model_change");
		 filter.addAction("go_to_header");
		 filter.addAction("dislike_refresh");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
					this.mReceiver, filter);
		super.onAttach(activity);
	}

	public void onDetach() {
		// Uses mActivity, which is set in onActivityCreated.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.mReceiver);
		super.onDetach();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	int mLastModel = -1;
	ViewGroup mFooterView;
	NoScroll_GridView mGridView;
	LinearLayout mContainer;
	ProgressBar mProgressBar;
	TextView mFooterText;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the views and the per-fragment Volley queue. Adapters are attached later in
		// onActivityCreated.
		mRootView = inflater.inflate(R.layout.base_list, container, false);
		
		mRequestQueue = Volley.newRequestQueue(getActivity());

		mList = (PullToRefreshListView) mRootView.findViewById(R.id.list);
		// All three lists only pull from the end, which is their load-more gesture.
		mList.setMode(Mode.PULL_FROM_END);
		bigerList = (PullToRefreshListView) mRootView.findViewById(R.id.bigerList);
		bigerList.setMode(Mode.PULL_FROM_END);
		waterfallView = (PullToRefreshListView) mRootView.findViewById(R.id.waterfall);
		waterfallView.setMode(Mode.PULL_FROM_END);
		mEmptyView = (EmptyView)mRootView.findViewById(R.id.list_empty_view);
		
		// Subclasses set the empty view's text and action before any list is bound to it.
		setEmptyView(mEmptyView);

		//加载更多
		mFooterView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.load_more_item, null);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.load_more_progressbar);
		mFooterText = (TextView) mFooterView.findViewById(R.id.load_more_text);

		return mRootView;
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

	protected abstract Map getParams(Map map);

	protected abstract void setEmptyView(EmptyView ev);

	protected abstract String getRequstUrl();

	protected abstract String getTag_Title();

	protected abstract int getTag_Id();

	protected abstract String getPVname();

	protected Activity mActivity;
	/**
	 * Created with the field initialiser and shared across refreshes; updateData calls reset on it
	 * before reloading.
	 */
	public DataLoader_Goods mDataLoader = new TagGoodsListDataCallback(this);
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = getActivity();
		MobclickAgent.onEvent(mActivity,"ListPageView", getClass().getSimpleName());
		// Picture mode is read with a default of 0, then written back to both the app model and
		// settings, so later getModel calls match what is shown.
		int savedMode = SettingsManager.getInt(mActivity, "PICTURE_MODE", 0);
		
		mTagId = getTag_Id();
		mTagTitle = getTag_Title();

		QApplication.getApp().setModel(savedMode);
		SettingsManager.setIntValue(mActivity, "PICTURE_MODE", savedMode);

		// The second setView argument (0, 1, 2) matches the display model that each adapter
		// serves.
		mListAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		mListAdapter.setView(R.layout.goods_list_item, 0);
		mWaterfallAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		mWaterfallAdapter.setView(R.layout.goods_small_item, 1);
		mBigerListAdapter = new GoodsListAdapter(this, mActivity, getTag_Id());
		mBigerListAdapter.setView(R.layout.goods_biger_item, 2);
		
		mListAdapter.setData(mGoods);
		mWaterfallAdapter.setData(mGoods);
		mBigerListAdapter.setData(mGoods);
		
		// Wraps the small-item adapter into two columns, so a grid row index is about half the
		// goods index.
		mGridAdapter = new GridAdapter(getActivity().getApplicationContext(), mWaterfallAdapter);
		mGridAdapter.setNumColumns(2);
		mList.setAdapter(mListAdapter);
		waterfallView.setAdapter(mGridAdapter);
		bigerList.setAdapter(mBigerListAdapter);
		switchDisplayModel(savedMode, false);

		mList.setOnItemClickListener(new TagGoodsListItemClickListener(this));
		bigerList.setOnItemClickListener(new BigerListItemClickListener(this));
		mGridAdapter.setOnItemClickListener(new GridItemClickListener(this));
		mList.setOnRefreshListener(new TagGoodsListRefreshCompleteListener(this));
		waterfallView.setOnRefreshListener(new TagGoodsListRefreshListener(this));
		bigerList.setOnRefreshListener(new BigerListRefreshListener(this));
		attachListListeners(mList.getRefreshableView());
		attachListListeners(waterfallView.getRefreshableView());
		attachListListeners(bigerList.getRefreshableView());


		// Unless lazy, the first load is a refresh that may use cached data.
		if(!mLazyLoad){
			mEmptyView.setLoading(true);
			loadData(true, true);
		}
		
		// Restores the row saved by onSaveInstanceState on whichever list the current model shows.
		if (savedInstanceState != null) {
			int selection = savedInstanceState.getInt(mSelectionKey);
			QLog.LOGD("恢复，设置行数"+selection);
			getDesplayList().getRefreshableView().setSelection(selection);
		}
	}

	/**
	 * Reloads from the start and bypasses the cache, then logs a refresh event.
	 */
	protected void refresh(){
		loadData(true, false);
		MobclickAgent.onEvent(getActivity(), "ListPageRefresh", getClass().getSimpleName());
	}
	
	/**
	 * Appends the next page through the loader without using the cache.
	 */
	final void loadMore(){
		QLog.LOGD("loadmore");
		loadData(false, false);
		MobclickAgent.onEvent(getActivity(), "ListPageMore", getClass().getSimpleName());
	}
	
	
	protected void onRefreshNoNewData() {
		// Shows the hint only while attached; the host activity must implement IShowHint or the
		// cast fails.
		if(isAdded())
			((IShowHint)getActivity()).showHint(getString(R.string.no_new_data));
	}
	
	/**
	 * 跳转商品详情页面
	 */
	public static void itemClickTo(ArrayList mGoods, int position, Context context, RequestQueue mRequestQueue , String para ,int pageNum,int listType,String entranceThird) {
		// Records the entrance and the position before navigating. The index passed on is
		// position-(pageNum*5); for example, position 12 on pageNum 2 gives 2.
		Goods g = (Goods) mGoods.get(position);
		StatisticsHelper.get(context).setCurrentEntranceThird(entranceThird);
		StatisticsHelper.get(context).setCurrentEntranceFourth(position+"");
		RecordGoodsHelper.get(context).addRecordGoods(g);
		// An end_time earlier than the current clock sends the user to the in-app detail page.
		// Otherwise has_wap chooses between the in-app detail and the goods' own web page.
		if(g.end_time < System.currentTimeMillis()){
			MobclickAgent.onEvent(context, "ListToOurDetail");
			GoodsDetailActivity1.startActivity((Activity)context, g ,position-(pageNum*5),listType,para);
		}else{
			if(!g.has_wap){
				MobclickAgent.onEvent(context, "ListToOurDetail");
				GoodsDetailActivity1.startActivity((Activity)context, (Goods) mGoods.get(position) ,position-(pageNum*5),listType,para);
			}else{
				MobclickAgent.onEvent(context, "ListToTheirDetail");
				OrignalWebActivity.startActivity((Activity) context,g.name,g.goods_new_url,g,"list",position-(pageNum*5),listType,para);
			}
		}
	}


	/**
	 * Every load goes through mDataLoader with the subclass's tag type. isRefresh chooses reload
	 * versus next page.
	 */
	public void loadData(boolean isRefresh,boolean enableCache){
		mDataLoader.loadData(getTagType(), isRefresh, enableCache);
	}
	
	protected abstract int getTagType();

	/**
	 * Full reset: empties the shared list, shows loading, resets loader paging and reloads without
	 * cache.
	 */
	public void updateData() {
		mGoods.clear();
		mEmptyView.setLoading(true);
		mEmptyView.hideAction(false);
		notifyCurrentAdapter();
		mDataLoader.reset();
		loadData(true, false);
	}
	
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
	}
	

	public void onPause() {
		mFirstVisiblePosition = getDesplayList().getRefreshableView().getFirstVisiblePosition();
		// Stops the pending auto-refresh so it cannot run while paused; onResume posts it again.
		mHandler.removeCallbacks(mAutoRefreshTask);
		super.onPause();
	}

	public void onDestroyView() {
		// Stops the queue created in onCreateView when the views go away.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroyView();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		QLog.LOGD("保存状态");
		// Saves the selected row of the current display list for onActivityCreated to restore.
		outState.putInt(mSelectionKey, getDesplayList().getRefreshableView().getSelectedItemPosition());
	}

	public void onStop() {
		super.onStop();
	}

	 int mCounter;

	private BroadcastReceiver mReceiver = new TagGoodsReceiver(this);

	private Runnable mAutoRefreshTask = new TagGoodsPeriodicRefresher(this);

	public void onResume() {
		super.onResume();
		// Schedules the periodic refresher 60 seconds (60*1000 ms) after each resume.
		mHandler.postDelayed(mAutoRefreshTask, 60L*1000);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 切换视图
	 */
	final void switchDisplayModel(int model, boolean auto) {
		int firstVisible = 0;
		switch (model) {
		case 0:
			mList.setVisibility(View.VISIBLE);
			bigerList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			//切换设置空View
			mList.setEmptyView(mEmptyView);
			if(!auto){
				firstVisible = bigerList.getRefreshableView().getFirstVisiblePosition();
				mList.getRefreshableView().setSelection(firstVisible);
			}
			break;
		case 1:
			waterfallView.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			bigerList.setVisibility(View.INVISIBLE);
			//切换设置空View
			waterfallView.setEmptyView(mEmptyView);
			if(!auto){
				if(getActivity() instanceof GoodsListActivity){
					// The integer division happens before Math.ceil. For example, plain row 5
					// gives (5+2)/2 = 3 here and (5+1)/2 = 3 in the other branch.
					firstVisible = (int) Math.ceil((mList.getRefreshableView().getFirstVisiblePosition() + 2) / 2);
					waterfallView.getRefreshableView().setSelection(firstVisible);
				}else{
				firstVisible = (int) Math.ceil((mList.getRefreshableView().getFirstVisiblePosition() + 1) / 2);
				waterfallView.getRefreshableView().setSelection(firstVisible);
			}}
			break;
		case 2:
			bigerList.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			//切换设置空View
			bigerList.setEmptyView(mEmptyView);
			if(!auto){
				if(getActivity() instanceof GoodsListActivity){
					// For example, grid row 3 gives 3*2-2 = 4 under GoodsListActivity and 3*2-1 =
					// 5 otherwise.
					firstVisible = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 2;
					bigerList.getRefreshableView().setSelection(firstVisible);
				}else{
					firstVisible = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 1;
					bigerList.getRefreshableView().setSelection(firstVisible);
				}
			}
			break;
		}
	}
	
	final void notifyCurrentAdapter(){	/**
		 * 更新Adapter
		 */
		switch (QApplication.getApp().getModel()) {
		case 0:
			mListAdapter.notifyDataSetChanged();
			break;
		case 1:
			mWaterfallAdapter.notifyDataSetChanged();
			break;
		case 2:
			mBigerListAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	
	public PullToRefreshListView getDesplayList(){
		switch (QApplication.getApp().getModel()) {
		case 0:
			return mList;
		case 1:
			return waterfallView;
		case 2:
			return bigerList;
		}
		// Any model other than 0, 1 or 2 falls back to the plain list.
		return mList;
	}
	
	/**
	 * Each of the three inner ListViews gets its own touch and scroll listener bound to this
	 * fragment.
	 */
	private void attachListListeners(ListView view){
		view.setOnTouchListener(new TagGoodsTouchListener(this));
		view.setOnScrollListener(new TagGoodsScrollListener(this));
	}
}
