/*
 * Abstract fragment that keeps one list of goods and shows it in three pull-to-refresh views: a
 * plain list, a two-column grid and a larger-row list. All three adapters share `mGoods`, so any
 * change to that list is followed by `notifyAdapter` or `onFinishLoadData`. A pull, a visibility
 * change or a broadcast goes through `loadData` into `dataLoader`, passing the subclass's type and
 * tag id, plus liked shop and channel ids when the host is `NewMainActivity`. Setup order matters:
 * receivers are registered in `onAttach` and removed in `onDetach`. `onCreateView` finds the
 * views, and `onActivityCreated` builds the adapters and listeners that later calls rely on.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.renritor.android.adapter.AnnounceGoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.PVHelper;
import com.renritor.android.app.QApplication;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaselistAnnounceGoodsListFragment extends BaseFragment {
	
	/**
	 * Request code exposed to callers; it is not read anywhere in this class.
	 */
	public static final int REQ_COMMENT = 102;

	static Random sRandom = new Random();
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	RecommendHomeFragment homeFragment;

	protected PullToRefreshListView mList;
	protected PullToRefreshListView bigerList;
	protected PullToRefreshListView waterfallView;
	private AnnounceGoodsListAdapter listAdapter;
	private AnnounceGoodsListAdapter bigerListAdapter;
	private AnnounceGoodsListAdapter waterfallAdapter;
	/**
	 * Reference to this fragment; it is not read by the code shown here.
	 */
	private Fragment fragment = this;
	ViewGroup footerView;

	ProgressBar footerProgress;
	protected EmptyView mEmptyView;
	TextView footerText;

	/**
	 * Single backing list handed to all three adapters in `onActivityCreated`, so removing an item
	 * here removes it from every view at once.
	 */
	protected ArrayList<Goods> mGoods = new ArrayList<>();
	protected Handler mHandler = new Handler();
	protected Activity mActivity;
	/**
	 * Volley queue created per view in `onCreateView`, passed to every item click, and stopped in
	 * `onDestroyView`.
	 */
	RequestQueue requestQueue15;
	
	private boolean lazyLoad = false;
	/**
	 * Flags and touch state used by subclasses or the data loader; `firstLoad` makes the first
	 * visible call to `setUserVisibleHint` always load.
	 */
	boolean hasLoaded = false;
	private boolean firstLoad = true;
	private int lastVisiblePosition = -1;
	
	float lastTouchX = 0, lastTouchY = 0;
	boolean pendingRefresh = true;
	int viewMode;
	boolean touchMoved = false;
	
	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
	
	/**
	 * Drops goods that lack a start or end time, or whose id is in the account's dislike list,
	 * then flags announced goods that have not yet notified. Items shift left after each removal,
	 * so reading index `i - removed` reaches the next unvisited item. Example: with 3 items where
	 * item 0 is removed, `removed` becomes 1 and `i = 1` reads index 0, the former item 1.
	 */
	final void removeInvalidGoods(){
		List ids = Account.get().getDislikeGoodsIds();
		int size = mGoods.size();
		int removed = 0;
		for(int i = 0; i < size; i++){
			Goods goods = mGoods.get(i-removed);
			if(goods.start_time == 0 || goods.end_time == 0){
				mGoods.remove(goods);
				removed++;
				continue;
			}
			for(int a = 0; a < ids.size(); a++){
				// Dislike ids are unboxed as `Integer` and compared with the goods id cast to
				// `int`.
				int id = (Integer) ids.get(a);
				if((int) goods.id == id){
					mGoods.remove(goods);
					removed++;
				}
			}
			
			List aids = AnnouncesHelper.get().getAnnounceGoodsId();
			int asize = aids.size();
			for(int a = 0;a < asize; a++)
			{
				// Matches goods ids against the announce helper's `Long` ids and only marks goods
				// whose `notify` is 0.
				if(goods.id == (Long)aids.get(a) && goods.notify == 0)
					AnnouncesHelper.get().setOnceNotifyByGoods(goods, true);
			}
		}
	
		notifyAdapter();
	}
	
	/**
	 * Ends the refresh animation on each view that is still refreshing and redraws that view's
	 * adapter. It then clears the empty view's loading state even if no view was refreshing.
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
			bigerListAdapter.notifyDataSetChanged();
		}
		mEmptyView.setLoading(false);
	}
	
	@Override
	public void onAttach(Activity activity) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_collection");
		filter.addAction("change_like_shops");
		filter.addAction("user_login");
		filter.addAction("model_change");
		filter.addAction("dislike_refresh");
		// Registers the `announceReceiver` for five actions and `broadcastReceiver` only for
		// `go_to_header`. Both are unregistered in `onDetach`.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(announceReceiver, filter);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("go_to_header"));
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		// Uses `mActivity`, which is assigned in `onActivityCreated`.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(broadcastReceiver);
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(announceReceiver);
		super.onDetach();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sublist, container, false);

		// A new request queue per created view; `onDestroyView` stops it.
		requestQueue15 = Volley.newRequestQueue(getActivity());
		mList = (PullToRefreshListView) rootView.findViewById(R.id.lvList);
		bigerList = (PullToRefreshListView) rootView.findViewById(R.id.lvbigerList);		
		waterfallView = (PullToRefreshListView) rootView.findViewById(R.id.waterfallView);
		// `Mode.BOTH` lets a pull from the top and a pull from the bottom each fire `onRefresh`.
		// The listeners tell the two apart by the current mode.
		mList.setMode(Mode.BOTH);
		bigerList.setMode(Mode.BOTH);
		waterfallView.setMode(Mode.BOTH);
		mEmptyView = (EmptyView) rootView.findViewById(R.id.emptyview);
		mEmptyView.setLoading(true);
		setEmptyView(mEmptyView);
		mEmptyView.setEmptyInfo(R.drawable.ic_empty_view_face_small, R.string.tip_no_message_empty_view);
		mEmptyView.setEmptyAction(R.string.btn_text_refresh_empty_view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty view's refresh button reloads the newest page without counting a page
				// view (`ishereload` is false).
				loadData(true, false);
			}
		});
		
		footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_progressbar, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb);
		footerText = (TextView) footerView.findViewById(R.id.text);
		return rootView;
	}
	
	protected abstract void setEmptyView(EmptyView emptyView);
	
	NoScroll_GridView gridView;
	LinearLayout containerLayout;
	
	protected ListView getListView(){
		return mList.getRefreshableView();
	}
	
	protected ListView getGridView(){
		return waterfallView.getRefreshableView();
	}
	protected ListView getBigerListView(){
		return bigerList.getRefreshableView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		MobclickAgent.onEvent(mActivity, "ListPageView" ,getClass().getSimpleName());
        // The three adapters differ only in row layout and view type (0, 1, 2). Each gets the same
        // `mGoods`, and the grid adapter wraps `waterfallAdapter` into two columns.
        listAdapter = new AnnounceGoodsListAdapter(this,mActivity);
        listAdapter.setView(R.layout.item_sublist, 0);
        
		waterfallAdapter = new AnnounceGoodsListAdapter(this,mActivity);
		waterfallAdapter.setView(R.layout.item_grid_layout, 1);

		bigerListAdapter = new AnnounceGoodsListAdapter(this,mActivity);
		bigerListAdapter.setView(R.layout.item_bigger_sublist, 2);
        listAdapter.setData(mGoods);
        
        waterfallAdapter.setData(mGoods);
        bigerListAdapter.setData(mGoods);
        GridAdapter gridAdapter = new GridAdapter(getActivity().getApplicationContext(),waterfallAdapter);
        gridAdapter.setNumColumns(2);
        mList.setAdapter(listAdapter);
        waterfallView.setAdapter(gridAdapter);
        bigerList.setAdapter(bigerListAdapter);
        
        // The stored model is passed, but `switchViewMode` switches on the constant 0. Startup
        // therefore shows the plain list and syncs its scroll from `bigerList`.
        switchViewMode(QApplication.getApp().getModel(), false);
        
		setLoadingLabels();

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position counts one leading row before the goods, so position 1 maps to
				// `mGoods` index 0. The `<= size` check keeps `position - 1` inside the list.
				if (position <= mGoods.size()) {
					itemClickTo(mGoods, position-1, mActivity, requestQueue15);
				}
			}
		});
		bigerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position <= mGoods.size()) {
				    itemClickTo(mGoods, position-1, mActivity, requestQueue15);
                }
			}
		});

		
		gridAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions come from `GridAdapter` and are used as goods indexes directly,
				// with no header offset.
				itemClickTo(mGoods, position, mActivity, requestQueue15);
			}
		});
		
		// A pull on an empty list loads the newest page and counts a page view. A pull from the
		// bottom with goods present loads older goods, and any other pull refreshes. The parent
		// must be a `RecommendHomeFragment`, whose filter and sort controls are hidden first.
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				((RecommendHomeFragment) getParentFragment()).hintFilterSort();
                if (mGoods == null || mGoods.size() == 0) {
                    loadData(true, true);
                }else if (mGoods.size() > 0 && refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					loadMore();
				} else {
					refresh();
				}
			}
		});
		waterfallView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				((RecommendHomeFragment) getParentFragment()).hintFilterSort();
                if (mGoods == null || mGoods.size() == 0) {
                    loadData(true, true);
                }else if (mGoods.size() > 0 && refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					loadMore();
				} else {
					refresh();
				}
			}
		});
		bigerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				((RecommendHomeFragment) getParentFragment()).hintFilterSort();
				if (mGoods == null || mGoods.size() == 0) {
                    loadData(true, true);
                } else if (mGoods.size() > 0 && refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					loadMore();
				} else {
					refresh();
				}
			}
		});
		
		// 监听滑动
		if (mActivity instanceof NewMainActivity) {
		    // Touch and scroll tracking is only attached when hosted in `NewMainActivity`, because
		    // `setScrollListeners` casts the parent fragment.
		    setScrollListeners(mList.getRefreshableView());
            setScrollListeners(waterfallView.getRefreshableView());
            setScrollListeners(bigerList.getRefreshableView());
        }
	}
	
	/**
	 * Sets the same header labels (pull to open channel editing) and footer labels (pull up to
	 * load) on all three views. Each view keeps its own loading layouts.
	 */
	private void setLoadingLabels() {
		ILoadingLayout headerLoadingLayout = mList.getLoadingLayoutProxy(true, false);
		headerLoadingLayout.setPullLabel("下拉可以出现频道编辑");
		headerLoadingLayout.setRefreshingLabel("正在载入...");
		headerLoadingLayout.setReleaseLabel("松开即可出现频道编辑");
		
		ILoadingLayout headerLoadingLayout2 = waterfallView.getLoadingLayoutProxy(true, false);
		headerLoadingLayout2.setPullLabel("下拉可以出现频道编辑");
		headerLoadingLayout2.setRefreshingLabel("正在载入...");
		headerLoadingLayout2.setReleaseLabel("松开即可出现频道编辑");
				
		ILoadingLayout headerLoadingLayout3 = bigerList.getLoadingLayoutProxy(true, false);
		headerLoadingLayout3.setPullLabel("下拉可以出现频道编辑");
		headerLoadingLayout3.setRefreshingLabel("正在载入...");
		headerLoadingLayout3.setReleaseLabel("松开即可出现频道编辑");
		
		
		ILoadingLayout footerLoadingLayout = mList.getLoadingLayoutProxy(false, true);
		footerLoadingLayout.setPullLabel("上拉加载");
		footerLoadingLayout.setRefreshingLabel("正在载入...");
		footerLoadingLayout.setReleaseLabel("放开加载");
		
		ILoadingLayout footerLoadingLayout2 = waterfallView.getLoadingLayoutProxy(false, true);
		footerLoadingLayout2.setPullLabel("上拉加载");
		footerLoadingLayout2.setRefreshingLabel("正在载入...");
		footerLoadingLayout2.setReleaseLabel("放开加载");
		
		ILoadingLayout footerLoadingLayout3 = bigerList.getLoadingLayoutProxy(false, true);
		footerLoadingLayout3.setPullLabel("上拉加载");
		footerLoadingLayout3.setRefreshingLabel("正在载入...");
		footerLoadingLayout3.setReleaseLabel("放开加载");

	}
	
	/**
	 * Created on the thread that builds the fragment. Messages posted here run `loadData(true,
	 * false)` on a later pass of that thread's loop.
	 */
	private Handler refreshHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			loadData(true, false);
		}
		
	};

	/**
	 * Queues the newest-page load through `refreshHandler` instead of calling it directly, then
	 * broadcasts `pull_down_tag_view` to local listeners.
	 */
	public void refresh(){
		refreshHandler.sendEmptyMessage(0);
		Intent intent = new Intent("pull_down_tag_view");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	/**
	 * Loads older goods (`isRefresh` false) without counting a page view, and logs an analytics
	 * event named after the concrete subclass.
	 */
	final void loadMore(){
		loadData(false , false);
		MobclickAgent.onEvent(getActivity(), "ListPageMore" , getClass().getSimpleName());		
	}
	
	/**
	 * Records the tapped goods in history, then picks a screen. If `end_time` is earlier than the
	 * current time in milliseconds, or the goods has no wap page, it opens the in-app detail.
	 * Otherwise it opens the goods' own web page with the name and new url. `context` must be an
	 * `Activity` because it is cast for starting screens.
	 */
	public static void itemClickTo(ArrayList list, int position, Context context,RequestQueue requestQueue15){
		Goods goods = (Goods) list.get(position);
		RecordGoodsHelper.get(context).addRecordGoods(goods);
		
		
		if(goods.end_time < System.currentTimeMillis()){
			// 逛完了
			MobclickAgent.onEvent(context, "ListToOurDetail");
			GoodsDetailActivity1.startActivity((Activity)context, (Goods) list.get(position));
			return;
		}
		if(!goods.has_wap){
			MobclickAgent.onEvent(context, "ListToOurDetail");
			GoodsDetailActivity1.startActivity((Activity)context, (Goods) list.get(position));
			return;
		}else{
			MobclickAgent.onEvent(context, "ListToTheirDetail");
			OrignalWebActivity.startActivity((Activity)context, goods.name, goods.goods_new_url, goods, "预告");
			return;
		}
		
	}
	
	protected abstract String getRequstUrl();
	protected abstract int getType();
	protected abstract String getTitle();
	protected abstract int getTag_Id();

	/**
	 * Created at field initialisation with this fragment, so it exists before any view or
	 * lifecycle callback runs.
	 */
	DataLoader_Goods dataLoader = new AnnounceGoodsDataLoader(this);
	
	/**
	 * 加载数据
	 * @param isRefresh 是否刷新，isRefresh==true表示要加载最新的数据，isRefresh==false表示加载更多历史数据
	 */
	
	public void loadData(boolean isRefresh, boolean ishereload) {
		// Only loads that count as a page view (`ishereload` true) increment the PV counter.
		if (ishereload) {
			PVHelper.get().PlusPV();
		}
		// In `NewMainActivity` the request also carries the tag id and the user's liked shop and
		// channel subscription ids. Other hosts send only type, direction and the page-view flag.
		if (getActivity() instanceof NewMainActivity) {
		    dataLoader.loadData(getType(), isRefresh, ishereload, getTag_Id(), ShopsHelper.get(mActivity).getLikeShopIds(), 
	    		    ChannelsHelper.get(mActivity).getLikeChannelSubsIds());
        } else {
            dataLoader.loadData(getType(), isRefresh, ishereload);
        }
	}

	/**
	 * 设置空提示界面的内容
	 * 
	 * @param resId
	 *            文字资源id
	 */
	protected void setEmptyViewText(int resId) {
		// Keeps the caller's text but always uses the `no_message_unuse` drawable, which replaces
		// the face icon set in `onCreateView`.
		mEmptyView.setEmptyInfo(R.drawable.ic_no_message_unuse, resId);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
				// Starts the repeating `autoRefreshTask` 30 seconds after the page becomes
				// visible. It is removed when the page is hidden or paused.
				mHandler.postDelayed(autoRefreshTask, 30 * 1000);
			try {
			    // Tag ids listed in `Configure` hide the parent's filter and sort controls, and
			    // other ids show them. A parent that is not a `RecommendHomeFragment` throws here,
			    // and the catch below swallows it.
			    if (Configure.HIDE_FILTERBUTTON_TAG_IDS.contains(getTag_Id())) {
			        ((RecommendHomeFragment)getParentFragment()).hintFilterSort();
                } else {
                    ((RecommendHomeFragment)getParentFragment()).showFilterSort();
                }
			    // The first time the page becomes visible, it always loads. After that it reloads
			    // only when no goods are held.
			    if (!firstLoad) {
			        if (mGoods == null || mGoods.size() == 0) {
			            loadData(true, true);
	                }
			    } else {
			        firstLoad = false;
		            loadData(true, true);
		        }
				// After more than 10 minutes (600000 ms) since `lastLoadTime`, it discards the
				// loader's paging state and the current goods, shows loading, and fetches the
				// newest page again.
				if (System.currentTimeMillis() - lastLoadTime > 10 * 60 * 1000) {
					dataLoader.reset();
					mGoods.clear();
					mEmptyView.setLoading(true);
					notifyAdapter();
					loadData(true, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mHandler.removeCallbacks(autoRefreshTask);
		}
	}

	/**
	 * Count of leading goods removed from `mGoods` before a dislike or collection change is
	 * applied in `broadcastReceiver`.
	 */
	int results = 0;
	final void notifyAdapter(){
		// The switch expression is the constant 0, so case 0 runs and only `listAdapter` is
		// notified. The other two adapters share the same data but are not told to redraw here.
		switch (0) {
		case 0:
			listAdapter.notifyDataSetChanged();
			break;
		case 1:
			waterfallAdapter.notifyDataSetChanged();
			break;
		case 2:
			bigerListAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	final void switchViewMode(int model, boolean skipSelection) {
		// The switch is on the constant 0, so case 0 is the branch taken whatever `model` is
		// passed. `skipSelection` true keeps the current scroll position instead of copying it
		// from another view.
		switch (0) {
		case 0:
			mList.setVisibility(View.VISIBLE);
			bigerList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			mList.setEmptyView(mEmptyView);
			if (!skipSelection) {
				int firstVisiblePosition = bigerList.getRefreshableView().getFirstVisiblePosition();
				// Copies the first visible row of `bigerList` so the plain list opens at the same
				// goods.
				mList.getRefreshableView().setSelection(firstVisiblePosition);
			}
			break;
		case 1:
			waterfallView.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			bigerList.setVisibility(View.INVISIBLE);
			waterfallView.setEmptyView(mEmptyView);
			if (!skipSelection) {
				if (getActivity() instanceof GoodsListActivity) {
					// Converts a list row to a grid row by integer division, so `Math.ceil` has no
					// effect. In `GoodsListActivity`, first row 5 gives (5 + 2) / 2 = 3; elsewhere
					// it gives (5 + 1) / 2 = 3, and row 4 gives 5 / 2 = 2.
					int gridPosition = (int) Math.ceil((mList.getRefreshableView().getFirstVisiblePosition() + 2) / 2);
					waterfallView.getRefreshableView().setSelection(gridPosition);
					break;
				}
				int gridPosition = (int) Math.ceil((mList.getRefreshableView().getFirstVisiblePosition() + 1) / 2);
				waterfallView.getRefreshableView().setSelection(gridPosition);
			}
			break;
		case 2:
			bigerList.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
			waterfallView.setVisibility(View.INVISIBLE);
			bigerList.setEmptyView(mEmptyView);
			if (!skipSelection) {
				if (getActivity() instanceof GoodsListActivity) {
					// Maps a grid row back to a list row. Grid row 3 gives 3 * 2 - 2 = 4 in
					// `GoodsListActivity` and 3 * 2 - 1 = 5 elsewhere.
					int listPosition = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 2;
					bigerList.getRefreshableView().setSelection(listPosition);
					break;
				}
				int listPosition = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 1;
				bigerList.getRefreshableView().setSelection(listPosition);
			}
			break;

		default:
			break;
		}
	}

	private void setScrollListeners(ListView view) {
		// Records where each touch starts and returns false, so the list still receives the event
		// and scrolls normally.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastTouchX = event.getX();
					lastTouchY = event.getY();
				}
				return false;
			}
		});
		// Casts the parent fragment, so it must be a `RecommendHomeFragment` when scroll tracking
		// is attached.
		homeFragment = (RecommendHomeFragment) getParentFragment();
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// `scrolling` is true for both touch scrolls and flings, and false only when the
				// list is idle.
				scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
    /**
     * `isAdded` guards `getString` and `getActivity`, which need an attached fragment. The host
     * must implement `IShowHint`.
     */
    protected void onRefreshNoNewData() {
    	if(isAdded()){
    		((IShowHint)getActivity()).showHint(getString(R.string.no_new_data));
    	}
	}
	
	static int sCounter;
	long lastLoadTime = 0;
    /**
     * Each run bumps the static counter shared by all instances and re-posts itself after one
     * minute, until `onPause` or a hidden hint removes it.
     */
    private Runnable autoRefreshTask = new Runnable() {
        @Override  
        public void run() {
        	sCounter++;
            mHandler.postDelayed(autoRefreshTask, 1 * 60 * 1000);
        }
    };

	
	private boolean scrolling = false;
	private boolean inForeground = false;

	protected abstract Map getParams(Map params);
	
	
	@Override
	public void onPause() {
		// Saves the scroll position of the view returned by `getDesplayList`, which is always the
		// plain list.
		lastVisiblePosition = getDesplayList().getRefreshableView().getFirstVisiblePosition();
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
			// Restarts the repeating task 30 seconds after resume, matching the delay used in
			// `setUserVisibleHint`.
			mHandler.postDelayed(autoRefreshTask, 30 * 1000);
	};
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestQueue15 != null) {
			// Stops the per-view request queue. A new one is created if the view is created again.
			requestQueue15.stop();
		}
		
	}

	public PullToRefreshListView getDesplayList() {
		return mList;
	}
	
	protected abstract String getPVname();
	
	
	private BroadcastReceiver announceReceiver = new AnnounceGoodsBroadcastReceiver(this);
	/**
	 * Registered in `onAttach` only for `go_to_header`. Its other branches handle the same actions
	 * that are registered for `announceReceiver`.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("dislike_refresh".equals(action)) {
				// Drops the first `results` goods only when more goods than that are held.
				if (mGoods.size() > results) {
					for (int i = 0; i < results; i++) {
						mGoods.remove(0);
					}
				}
				ArrayList param = (ArrayList) intent.getSerializableExtra("exist_dislike_goods");
				long id = intent.getLongExtra("dislike_id", -1);
				// Removes the single disliked goods named by `dislike_id`, then every goods whose
				// id is in the `exist_dislike_goods` list. The list's entries are read as
				// `Integer`. The block runs unless the list contains -1 and the id extra is also
				// missing (-1).
				if (!param.contains(-1) || id != -1) {
					for (int i = 0; i < mGoods.size(); i++) {
						Goods goods = mGoods.get(i);
						if (goods.id == id) {
							mGoods.remove(goods);
							break;
						}
					}
					for (int i = 0; i < param.size(); i++) {
						int dislikegoodsid = (Integer) param.get(i);
						for (int a = 0; a < mGoods.size(); a++) {
							Goods goods = mGoods.get(a);
							if (goods.id == dislikegoodsid) {
								mGoods.remove(goods);
							}
						}
					}
					notifyAdapter();
				}
			} else if ("change_collection".equals(action)) {
				if (mGoods != null && mGoods.size() > results) {
					for (int i = 0; i < results; i++) {
						mGoods.remove(0);
					}
					// After trimming leading goods, fetches the next older page and counts it as a
					// page view.
					loadData(false , true);
				}
			} else if ("change_like_shops".equals(action) || "user_login".equals(action)) {
				// Clears the loader's paging state and shows the loading indicator, but does not
				// start a load here.
				dataLoader.reset();
				mEmptyView.setLoading(true);
				notifyAdapter();
			} else if ("model_change".equals(action)) {
				// Defaults to model 0 when the extra is missing.
				int model = intent.getIntExtra(Configure.SP_PARAM_MODEL, 0);
				switchViewMode(model, false);
			} else if ("go_to_header".equals(action)) {
				int likeShopCount = intent.getIntExtra("rec_shop_count", 0);
				int likeChannelCount = intent.getIntExtra("rec_chan_count", 0);
				// Redraws immediately only when fewer than 2 shops and no channels are
				// recommended. Example: shop count 1 and channel count 0 redraw; shop count 2 does
				// not.
				if (likeShopCount < 2 && likeChannelCount < 1) {
					notifyAdapter();
				}
				// Ends any refresh animation still running on the three views before the new load
				// starts.
				if (mList.isRefreshing()) {
					mList.onRefreshComplete();
				}
				if (waterfallView.isRefreshing()) {
					waterfallView.onRefreshComplete();
				}
				if (bigerList.isRefreshing()) {
					bigerList.onRefreshComplete();
				}
				// For any non-null list this size check is true, so a newest-page load counted as
				// a page view always follows.
				if (mGoods != null && mGoods.size() >= 0) {
					loadData(true, true);
				}
			}
		}
	};

}
