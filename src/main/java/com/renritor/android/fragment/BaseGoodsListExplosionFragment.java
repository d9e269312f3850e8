/*
 * Base fragment for a pull-to-refresh goods list. Subclasses supply the type, tag id, title and
 * empty-view text, and the fragment loads data through a DataLoader_ExplosionGoods built with a
 * callback on itself. Loaded goods live in mGoods, which is the same list handed to
 * ExplosionGoodsListAdapter, so changes to it appear after notifyDataChanged. Local broadcasts,
 * registered from onAttach to onDetach, refresh the adapter, scroll to the top, or prune disliked
 * goods through refreshHandler. Visibility and lifecycle callbacks schedule a 60-second repeating
 * task and reload the list when it is empty or older than ten minutes.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.adapter.ExplosionGoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_ExplosionGoods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.PVHelper;
import com.renritor.android.app.QLog;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.FilterHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseGoodsListExplosionFragment extends BaseFragment {
	public static final int REQ_COMMENT = 102;
	protected EmptyView mEmptyView;
	private Fragment selfFragment = this;
	protected Activity mActivity;
	/**
	 * Shared backing list: the adapter reads it directly and removeDislikedGoods edits it in
	 * place, so it must stay the same instance and not be reassigned.
	 */
	protected ArrayList<Goods> mGoods = new ArrayList<Goods>();
	protected List updateGoods = new ArrayList();
	protected PullToRefreshListView mList;
	protected Handler mHandler = new Handler();
	protected abstract String getTitle();

	/**
	 * 子类设置emptyview文案
	 */
	protected abstract void setEmptyView(EmptyView emptyView);

	protected abstract String getRequstUrl();

	protected abstract int getType();
	
	protected abstract String getPVname();

	protected abstract int getTag_Id();

	protected abstract String getTag_Title();
	
	/**
	 * 返回请求参数
	 * 子类实现这个方法返回请求必要的参数
	 */
	protected abstract Map getParams(Map params);
	/**
	 * Survives view recreation because it lives on the fragment instance, so only the first
	 * onActivityCreated starts the initial load.
	 */
	private boolean hasLoadedOnce = false;
	boolean isLoading = false;
	static int sCounter;
	private boolean isFirstVisible = true;
	/**
	 * -1 means no position has been saved yet; onPause overwrites it with the list's first visible
	 * row.
	 */
	private int savedFirstPosition=-1;
	float lastTouchX=0;
	float lastTouchY=0;
	private boolean isReady=true;
	boolean autoLoadMore=false;
	/**
	 * Latches to true once the user scrolls past half of mGoods and is never reset in this class.
	 */
	private boolean passedHalf=false;
	boolean scrolling=false;
	long lastLoadTime=0;
	private ExplosionGoodsListAdapter adapter;
	/**
	 * Runs on the main thread, so pruning, the adapter update and the end-of-load handling happen
	 * in order after a dislike_refresh broadcast or startPullDownRefresh.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			removeDislikedGoods();
			
			if(mEmptyView!=null){
				mEmptyView.setLoading(false);
			}
			onFinishLoadData();
		};
	};
	
	static Random random;
	static {
		random = new Random();
	}

	/**
	 * Walks the original size while indexing with i-delta, because every removal shifts later
	 * items left. For example, with [A without times, B, C], i=0 removes A and sets delta=1, i=1
	 * reads index 0 (B), and i=2 reads index 1 (C). Goods with a zero start or end time are always
	 * dropped; the rest are dropped only if their id, cast to int, is in the account's disliked
	 * ids.
	 */
	final void removeDislikedGoods(){
		List ids=Account.get().getDislikeGoodsIds();
		int delta=0;
		int size=mGoods.size();
		for(int i=0;i<size;i++){
			Goods item=mGoods.get(i-delta);
			if (item.start_time != 0 && item.end_time != 0) {
				boolean isMatched=false;
				for(int j=0;j<ids.size();j++){
					int dislikeId=(Integer) ids.get(j);
					if((int)item.id==dislikeId){
						isMatched=true;
						mGoods.remove(item);
						QLog.LOGD("移除商品：goods_id="+item.id);
						delta++;
					}
				}
			}else{
				mGoods.remove(item);
				delta++;
				QLog.LOGD("移除商品：goods_id="+item.id);
			}
		}
		notifyDataChanged();
	}

	/**
	 * Only a list in the refreshing state is closed and told to redraw; the empty view's loading
	 * state is cleared in every case.
	 */
	protected void onFinishLoadData() {
		if (mList.isRefreshing()) {
			mList.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
		
		mEmptyView.setLoading(false);
	}

	@Override
	public void onAttach(Activity activity) {
		QLog.LOGD("爆款 onAttach");
		IntentFilter filter=new IntentFilter();
        filter.addAction("change_collection");
        filter.addAction("change_like_shops");
        filter.addAction("user_login");
        filter.addAction("model_change");
        filter.addAction("go_to_header");
        filter.addAction("dislike_refresh");
       
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(eventReceiver, filter);
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		QLog.LOGD("爆款 onDetach");
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(eventReceiver);
		super.onDetach();
	}

	/**
	 * The three change actions only redraw rows from the current data. go_to_header jumps to the
	 * first row after the list header. dislike_refresh shows a hint when an activity is present
	 * and then prunes disliked goods through refreshHandler.
	 */
	private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	 String target=intent.getAction();
        	 if(target.equals("change_like_shops")){
        		notifyDataChanged();
        	}else if(target.equals("change_collection")){
        	    notifyDataChanged();
        	}else if(target.equals("model_change")){
        		notifyDataChanged();
            }
        	else if(target.equals("go_to_header")){
        		getDesplayList().getRefreshableView().setSelectionAfterHeaderView();
        	}else if(target.equals("dislike_refresh")){
                if(getActivity()!=null)
        		((IShowHint) getActivity()).showHint("我们会根据你的选择更新频道");
        		refreshHandler.sendEmptyMessage(0);
        	}
        }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		QLog.LOGD("爆款 onCreate");
		super.onCreate(savedInstanceState);
	}
	/**
	 * The loader receives this fragment through its callback; loadData below chooses which
	 * loadData overload to call on it.
	 */
	DataLoader_ExplosionGoods dataLoader=new ExplosionDataLoaderCallback(this);
	RequestQueue requestQueue13;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("爆款 onCreateView");
		rootView = inflater.inflate(R.layout.explosion_listview_fragment,
				container, false);
		// A new Volley queue is created each time the view is built and is stopped again in
		// onDestroyView.
		requestQueue13=Volley.newRequestQueue(getActivity());
		tagId=getTag_Id();
		tagTitle=getTag_Title();
		mList = (PullToRefreshListView) rootView
				.findViewById(R.id.base_goods_pullrefreshlistview);
		mList.setMode(Mode.BOTH);
		mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view_alt);
		mEmptyView.setLoading(true);
		setEmptyView(mEmptyView);
		mEmptyView.setEmptyInfo(R.drawable.pic_empty_page, R.string.load_null);
		// Retry runs a full refresh that also counts a page view, the same as a pull-down.
		mEmptyView.setEmptyAction(R.string.retry, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyView.setLoading(true);
				loadData(true, true);
			}
		});
		loadMoreView=(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout, null);
		loadMoreProgress=(ProgressBar) loadMoreView.findViewById(R.id.progress);
		loadMoreText=(TextView) loadMoreView.findViewById(R.id.text);
		return rootView;
	}

    protected ListView getListView() {
        return mList.getRefreshableView();
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		QLog.LOGD("爆款 onActivityCreated");
		mActivity = getActivity();
		QLog.LOGD("   onactivityCreated   ");
		// The adapter is given mGoods itself, not a copy, so loader results show up once the data
		// is marked changed.
		adapter = new ExplosionGoodsListAdapter(this, mActivity, getTag_Id());
		adapter.setView(R.layout.goods_item, 0);
		adapter.setData(mGoods);
		if (mGoods != null) {
			mList.setAdapter(adapter);
		} 
		mList.setVisibility(View.VISIBLE);
		mList.setEmptyView(mEmptyView);
		
			setupLoadingLabels();
		mList.setOnItemClickListener(new ExplosionItemClickListener(this));
		// Both directions are enabled by Mode.BOTH: pulling down reloads from the start, and
		// pulling up asks for the next page without counting a page view.
		mList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(true, true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
		bindListListeners(mList.getRefreshableView());
		if (!hasLoadedOnce) {
			hasLoadedOnce = true;
			mEmptyView.setLoading(true);
			loadData(true, true);
		}
		QLog.LOGD("   onactivityCreated111   ");
	}

	private void setupLoadingLabels() {
		// The (true, false) proxy sets the labels of the pull-down header; the (false, true) proxy
		// sets those of the pull-up footer.
		ILoadingLayout layout = mList.getLoadingLayoutProxy(true, false);
		
		layout.setPullLabel("下拉可以出现频道编辑");
		layout.setRefreshingLabel("正在载入...");
		layout.setReleaseLabel("松开即可出现频道编辑");
		ILoadingLayout layout2 = mList.getLoadingLayoutProxy(false, true);
		layout2.setPullLabel("上拉加载");
		layout2.setRefreshingLabel("正在载入...");
		layout2.setReleaseLabel("放开加载");
	}

	/**
	 * Prunes disliked goods and tells other local receivers that the list was pulled down.
	 */
	final void startPullDownRefresh() {
		refreshHandler.sendEmptyMessage(0);
		Intent intent=new Intent("pull_down_tag_view");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		loadData(false, false);
		MobclickAgent.onEvent(getActivity(), "ListPageMore", this.getClass()
				.getSimpleName());
	}

	/**
	 * Records the entrance statistics and the viewed item, then opens a screen. Items whose
	 * end_time has passed, or that lack has_wap, open GoodsDetailActivity1; the rest open
	 * OrignalWebActivity with goods_new_url. The position passed on is made relative to a page of
	 * five, so position 12 with page_index 2 becomes 2.
	 */
	public static  void itemClickTo(ArrayList goods,int position,Context context,RequestQueue requestQueue,String title,int page_index,int requstCode,Context fragmentContext) {
		Goods item = (Goods) goods.get(position);
		StatisticsHelper.get(context).setCurrentEntranceSecond(title);
		StatisticsHelper.get(context).setCurrentEntranceThird(FilterHelper.get(fragmentContext).getSortName());
		StatisticsHelper.get(context).setCurrentEntranceFourth(position+"");
		RecordGoodsHelper.get(context).addRecordGoods(item);
		if (item.end_time< System.currentTimeMillis()) {
			MobclickAgent.onEvent(context, "ListToOurDetail");
			GoodsDetailActivity1.startActivity((Activity) context, item,
					position
							- (page_index * 5),
					requstCode, title);
		} else {
			if (!item.has_wap) {
				MobclickAgent.onEvent(context, "ListToOurDetail");
				GoodsDetailActivity1.startActivity((Activity) context,
						item, position
								- (page_index * 5),
						requstCode, title);
			} else {
				MobclickAgent.onEvent(context, "ListToTheirDetail");
				
				OrignalWebActivity.startActivity((Activity) context,
						item.name, item.goods_new_url, item, "list",
						position
								- (page_index * 5),
						requstCode, title);
				
			}
		}
	}

   
	/**
	 * Skipped while a refresh is running, and in that case it is not rescheduled. Otherwise it
	 * resets loadCount and posts itself again in 60 seconds, which makes it repeat until onPause
	 * removes it.
	 */
	private Runnable autoRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (mList.isRefreshing())
				return;
			loadCount = 0;
			QLog.LOGD("自动刷新 type " + getType());
			mHandler.postDelayed(this, 60000);
		}
	};

	public PullToRefreshListView getDesplayList() {
		return mList;
	}

	
	int loadCount = 0;
	int tagId;
	String tagTitle;
	int currentPage;
	private ViewGroup loadMoreView;
	
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	NoScroll_GridView gridView;
	LinearLayout gridContainer;

    /**
     * isShowPV adds one page view before loading. A tag id of 0 uses the overload without a tag;
     * any other id is passed through.
     */
    public void loadData(boolean isRefresh,boolean isShowPV) {
    	QLog.LOGD("dataloader:111");
        if (isShowPV) {
			PVHelper.get().PlusPV();
		}
        if(getTag_Id() == 0){
        	dataLoader.loadData(getType(), isRefresh, isShowPV);
        }else{
        	dataLoader.loadData(getType(), isRefresh, isShowPV,this.getTag_Id());
        }
	}

	protected void setEmptyViewText(int rsId) {
		mEmptyView.setEmptyInfo(R.drawable.no_coupons, rsId);
	}

	/**
	 * Each time the fragment becomes visible, the auto-refresh task is posted and the parent's
	 * filter-sort control is shown or hidden by tag id. The first visible call only clears
	 * isFirstVisible. Later calls reload an empty list, and when more than 600000 ms (10 minutes)
	 * have passed since lastLoadTime they reset the loader and clear the list first. Exceptions
	 * are caught, including a parent that is not a RecommendHomeFragment.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		QLog.LOGD("爆款 setUserVisibleHint" + isVisibleToUser);
		if (isVisibleToUser) {
			mHandler.postDelayed(autoRefreshTask, 60000);
			try {
				if(Configure.HIDE_FILTERBUTTON_TAG_IDS.contains(getTag_Id())){
					((RecommendHomeFragment) getParentFragment())
					.hintFilterSort();
				}else{
					((RecommendHomeFragment) getParentFragment())
					.showFilterSort();
				}
					
				if (!isFirstVisible) {
					if (mGoods == null || mGoods.size() == 0)
						loadData(true, true);
					if(System.currentTimeMillis()-lastLoadTime>10*60*1000){
						dataLoader.reset();
						mGoods.clear();
						mEmptyView.setLoading(true);
						notifyDataChanged();
						loadData(true, true);
					}
				} else {
					isFirstVisible = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns early when the fragment is not added, because getActivity and getString need an
	 * attached fragment.
	 */
	protected void onRefreshNoNewData() {
		if(!isAdded())
			return;
		((IShowHint) getActivity()).showHint(getString(R.string.no_new_data));
	}
	
   private static SimpleDateFormat timeFormat=new  SimpleDateFormat("HH:mm");
	@Override
	public void onPause() {
		// Saves the scroll position and stops the repeating task while the fragment is not in the
		// foreground; onResume posts the task again.
		savedFirstPosition=getDesplayList().getRefreshableView().getFirstVisiblePosition( );
		mHandler.removeCallbacks(autoRefreshTask);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		QLog.LOGD("爆款 onDestroy");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		QLog.LOGD("爆款 onResume");
		mHandler.postDelayed(autoRefreshTask, 60000);
	}

	View rootView;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestQueue13 != null) {
			requestQueue13.stop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		QLog.LOGD("爆款 onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	

	private void bindListListeners(ListView listView) {
		// DOWN and MOVE events are consumed when they are less than 50 px horizontally and more
		// than 10 px vertically from lastTouchX/lastTouchY. For example, from (0,0) an event at
		// (30,200) returns true, so the list never sees it.
		listView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(Math.abs(event.getX()-lastTouchX)<50 &&
			                 Math.abs(event.getY()-lastTouchY)>10)
						return true;
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(event.getX()-lastTouchX)<50 &&
			                 Math.abs(event.getY()-lastTouchY)>10)
						 return true;
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only the fragment the user can see updates the scroll flags.
				if (!getUserVisibleHint()) {
					return;
				}
				int index = firstVisibleItem;
				// Compares the first visible row with half of the list. With 20 goods, row 11
				// passes because 11 > 10, and row 10 does not.
				if (!passedHalf && index > (mGoods.size() / 2)) {
					QLog.LOGD("滚动到一半");
					passedHalf = true;
				}

				// Once past half, or when autoLoadMore is set and past half, every later scroll
				// marks isLoading.
				if (passedHalf ||(autoLoadMore && index > (mGoods.size() / 2))) {
					isLoading = true;
				}
			}
		});
	}

	/**
	 * Redraws the adapter from mGoods. It needs the adapter created in onActivityCreated.
	 */
	final void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}
}
