/*
 * Abstract base for pull-to-refresh lists of WeixinData; subclasses supply the request URL,
 * parameters, title and empty-view tweaks. The view and empty view are built in onCreateView, then
 * onActivityCreated sets up the adapter and listeners and starts the first load. Loading, item
 * clicks, pull refresh, scrolling, retry and load-finish messages are handled by helper objects
 * built with this fragment, which read its fields. A local receiver for eight actions lives from
 * onCreate to onDestroy, outliving any single view.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.WeixinDetailActivity;
import com.renritor.android.adapter.WeixinListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_WeiShang;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.WeixinData;
import com.renritor.android.ui.EmptyView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseWeiShangListFragment extends BaseFragment {

	protected PullToRefreshListView mList;
	ViewGroup footerView;
	ProgressBar footerProgress;
	TextView footerText;

	private Fragment ownerFragment;
	protected Activity mActivity;
	
	protected List mWeixinData;

	WeixinListAdapter weixinAdapter;
	protected Handler mHandler;
    
	private boolean lazyLoad;

	boolean noMoreData;
	
	protected EmptyView mEmptyView;
	/**
	 * Called in onCreateView after the base empty info and retry action are set, so subclasses can
	 * override them.
	 */
	protected abstract void setEmptyView(EmptyView emptyView);
	
	private boolean firstLoad;

	private int lastPosition;
	
	
	
	public void setLazyLoad(boolean lazyLoad){
		this.lazyLoad = lazyLoad;
	}
	protected void onFinishLoadData(){
		mList.onRefreshComplete();
		weixinAdapter.notifyDataSetChanged();
		mEmptyView.setLoading(false);
	}
	/**
	 * Field initializers such as loadMoreHandler, changeReceiver and dataLoader run before this
	 * body, with the fragment not yet fully initialised.
	 */
	public BaseWeiShangListFragment() {
		super();
		this.ownerFragment = this;
		this.mWeixinData = new ArrayList();
		this.mHandler = new Handler();
		this.lazyLoad = false;
		this.noMoreData = false;
		this.firstLoad = true;
		this.lastPosition = -1;

		this.startY = 0;
		this.lastY = 0;
		this.visibleFlag = true;
		
		this.scrolling = false;
		this.pendingFlag = false;
		this.loadedFlag = false;
	}
	protected abstract String getRequstUrl();
	protected abstract Map getParams(Map map);
	protected abstract String getTitle();
	private Handler loadMoreHandler = new WeiShangFinishHandler(this);
	private BroadcastReceiver changeReceiver = new WeiShangReceiver(this);
    View rootView;
	
	private DataLoader_WeiShang dataLoader = new WeiShangDataLoader(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and unregistered in onDestroy using mActivity, which is
		// only assigned in onActivityCreated.
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_collection");
		filter.addAction("change_greate");
		filter.addAction("user_login");
		filter.addAction("model_change");
		filter.addAction("go_to_header");
		filter.addAction("dislike_refresh");
		filter.addAction("change_article_collection");
		filter.addAction("change_article_common_on_count");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, filter);
		super.onCreate(savedInstanceState);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.base_weixin_list, container, false);
    	mList = (PullToRefreshListView)rootView.findViewById(R.id.fragment_prl_listView);
    	mEmptyView = (EmptyView)rootView.findViewById(R.id.log_empty);
        mEmptyView.setLoading(true);
    	mEmptyView.setEmptyInfo(R.drawable.red_paper_empty, R.string.red_paper_empty_text);
    	// The retry action is the empty view's way to restart loading after a failure.
    	mEmptyView.setEmptyAction(R.string.empty_action, new WeiShangRetryClickListener(this));
    	mList.setEmptyView(mEmptyView);
    	setEmptyView(mEmptyView);
    	footerView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.list_loading_footer, null);
    	footerProgress = (ProgressBar)footerView.findViewById(R.id.pull_to_refresh_progress);
    	footerText = (TextView)footerView.findViewById(R.id.empty_text);
    	setLoadingLabels();
		
		// The cast fails with an exception when the parent is not a RecommendHomeFragment or is
		// null; catching every exception lets the fragment be hosted elsewhere.
		try {
			((RecommendHomeFragment) this.getParentFragment()).hintFilterSort();
		} catch (Exception e) {
		}
		
        return rootView;
    }

    protected ListView getListView(){
    	return mList.getRefreshableView();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	mActivity = getActivity();
    	// Logs the list view under the concrete subclass's simple name.
    	MobclickAgent.onEvent(mActivity, "ListPageView", getClass().getSimpleName());
    	// 初始化图片模式
		int model = SettingsManager.getInt(mActivity,
				"PICTURE_MODE", 0);
		QApplication.getApp().setModel(model);
		SettingsManager.setIntValue(mActivity,
				"PICTURE_MODE", model);
		
		weixinAdapter = new WeixinListAdapter(mActivity);
		// 填充数据适配器
		weixinAdapter.setData(mWeixinData);
		mList.setAdapter(weixinAdapter);
		
		mList.setOnItemClickListener(new WeiShangItemClickListener(this));
		mList.setOnRefreshListener(new WeiShangPullRefreshListener(this));
		
		addScrollListener(mList.getRefreshableView());
		
		mEmptyView.setLoading(true);
		// Initial load with a since id and the loading state shown.
		loadData(true, true);
    }

	float startY;
	float lastY;
	private boolean visibleFlag;

	boolean scrolling;
	private boolean pendingFlag;
	


@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
	// Repeats the parent-fragment call from onCreateView each time this page becomes visible.
	if (isVisibleToUser){
		try {
			((RecommendHomeFragment) this.getParentFragment()).hintFilterSort();
		} catch (Exception e) {
		}
	}
	super.setUserVisibleHint(isVisibleToUser);
}

    private void setLoadingLabels() {
		// Proxy for the end loading layout only (start false, end true), so these labels apply to
		// pulling up for more.
		ILoadingLayout layoutProxy = mList.getLoadingLayoutProxy(false, true);
		layoutProxy.setPullLabel("上拉加载");
		layoutProxy.setRefreshingLabel("正在载入...");
		layoutProxy.setReleaseLabel("放开加载");
	}
    private boolean loadedFlag;
	public void refresh(){
		loadData(true, false);
	}
	/**
	 * Requests the next page only when the loader reports more data. Otherwise it sends message 1
	 * to end the refresh gesture and shows the no-more-data toast.
	 */
	void loadMore(boolean showEmpty) {
		
		if(dataLoader.getHaveNewData()){
			QLog.LOGD("继续加载");
			loadData(false, showEmpty);
		}else{
			QLog.LOGD("不会继续加载了");
			loadMoreHandler.sendEmptyMessage(1);
			onRefreshNoMoreData();
		}
	}
    
    /**
     * position must be a valid index into list; the item is cast to WeixinData and opened with an
     * empty third argument.
     */
    public static void itemClickTo(List list, int position,Context context) {
    	WeixinData weixinData = (WeixinData)list.get(position);
    	WeixinDetailActivity.startActivity(context, weixinData,"");
	}
    private static Random random = new Random();
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public void loadData(boolean haveSinceId, boolean showLoading){
		dataLoader.loadData(haveSinceId, showLoading);
    }
    
	protected void setEmptyViewText(int emptyText) {
		mEmptyView.setEmptyInfo(R.drawable.empty, emptyText);

	}

	protected void onRefreshNoNewData() {
		// getActivity returns null once the fragment is detached, so the toast is skipped instead
		// of failing.
		Context context = getActivity();
		if (context != null) {
			Toast.makeText(context,
					context.getString(R.string.no_more_data),
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void onRefreshNoMoreData() {
		noMoreData = false;
		Context context = getActivity();
		if (context != null) {
			Toast.makeText(context,
					context.getString(R.string.no_more_data),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Uses mActivity rather than getActivity, which can already be null when the fragment is
		// detached.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(changeReceiver);
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public static final int REQ_COMMENT = 102;
  	private void addScrollListener(ListView listView) {
  		listView.setOnScrollListener(new WeiShangScrollListener(this));
  	}

	
}
