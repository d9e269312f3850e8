/*
 * Fragment with a single pull-to-refresh list of group-buy articles, loaded through a
 * DataLoader_Article_TuanGou callback into mArticles. onCreateView does all setup and starts the
 * first load, refreshing with cache allowed. Pulling from the start reloads and pulling from the
 * end loads the next page. When the loader reports nothing new, a handler message ends the refresh
 * and a toast is shown. Tapping a row opens the article detail screen.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.adapter.GroupBuyGoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Article_TuanGou;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseTuanGouArticleFragment extends BaseFragment {

	PullToRefreshListView mListView;
	EmptyView mEmptyView;
	GroupBuyGoodsListAdapter mAdapter;
	NoScroll_GridView mGridView;
	LinearLayout mContainerLayout;

	private ViewGroup mFooterView;
	ProgressBar mProgressBar;
	TextView mFooterText;
	private ImageView mTipIcon;
	private TextView mTipText;
	private RelativeLayout mTipLayout;
	private ImageView mTopImage;

	private boolean mLazyLoad = false;
	public void setLazyLoad(boolean lazyLoad){
		mLazyLoad = lazyLoad;
	}

	boolean mFirstLoad = false;
	private String mTitle;
	boolean mLoading = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The top tip bar and top image are hidden; the tip text is still set from mTitle.
		View v = inflater.inflate(R.layout.base_list_with_topbar, null, false);
		mTipLayout = (RelativeLayout)v.findViewById(R.id.sub_title_layout_parent);
		mTopImage = (ImageView)v.findViewById(R.id.top_bar_image);
		mTipLayout.setVisibility(View.GONE);
		mTopImage.setVisibility(View.GONE);

		mListView = (PullToRefreshListView) v.findViewById(R.id.list);
		mEmptyView = (EmptyView)v.findViewById(R.id.list_empty_view);
		
		mTipIcon = (ImageView)v.findViewById(R.id.icon_top);
		mTipText = (TextView)v.findViewById(R.id.top_tip);
		mTipText.setText(mTitle);
		
		mEmptyView.setEmptyInfo(R.drawable.tip_null, R.string.tip_no_orignaltuan);
		// The empty view's action button has an empty click handler, so tapping it does nothing.
		mEmptyView.setEmptyAction(R.string.tip_look_othershop_relative, new OnClickListener() {
			public void onClick(View v) {
			}
		});
		mListView.setEmptyView(mEmptyView);
		
		
		//加载更多
		mFooterView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.load_more_item, null);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.load_more_progressbar);
		mFooterText = (TextView) mFooterView.findViewById(R.id.load_more_text);
		

		mActivity = getActivity();
		mRequestQueue = Volley.newRequestQueue(mActivity);
		
		int pictureMode = SettingsManager.getInt(mActivity, "PICTURE_MODE", 0);
		QApplication.getApp().setModel(pictureMode);
		
		SettingsManager.setIntValue(mActivity, "PICTURE_MODE", pictureMode);
		
		// The adapter gets mArticles both in its constructor and through setList; the data loader
		// fills that same list.
		mAdapter = new GroupBuyGoodsListAdapter(getActivity(), mArticles);
		mAdapter.setList(mArticles);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the row position to index into mArticles, so row 1 maps to
				// the first article.
				itemClickTo(mArticles, position-1, getActivity(),
						mRequestQueue);
			}
		});
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulls are ignored while mLoading is true. A pull from the start reloads; a pull
				// from the end pages.
				if (!mLoading) {
					if(refreshView.getCurrentMode() == Mode.PULL_FROM_START){
						pullRefresh();
					}else{
						loadMore();
					}
				}
			}});
		attachScrollListener(mListView.getRefreshableView());
		
		mEmptyView.setLoading(true);
		// The first load runs as a refresh with cache allowed, even though setLazyLoad exists.
		loadData(true,true);
		return v;
	}

	/**
	 * Logs the detail event and opens ArticleDetailActivity with the tapped article and its id as
	 * text. context must be an Activity for the cast.
	 */
	public static void itemClickTo(List mArticles, int position,
			Context context, RequestQueue mRequestQueue) {
		MobclickAgent.onEvent(context,
				"ListToOurDetail");
		String url = "http://api.example/index.php/AppWeb/FxArticle/articleDetail/?usersign="
				+ Account.get().getUser_sign()
				+ "&article_id="
				+ ((GroupBuyGoods) mArticles.get(position)).id
				+ "&device_id"
				+ "="
				+ Utils.getDeviceUniqueID() +"&qid="+QApplication.FromArticleList;
		ArticleDetailActivity.startActivity((Activity) context, "",
				(GroupBuyGoods) mArticles.get(position),
				"" + ((GroupBuyGoods) mArticles.get(position)).id);
	}

	protected List mArticles = new ArrayList();

	protected void setEmptyViewText(int resId) {
		mEmptyView.setEmptyInfo(R.drawable.ic_empty, resId);
	}

	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Message 1 hides the footer progress bar and ends the list's refresh state; other
			// messages are ignored.
			switch (msg.what) {
			case 1:
				mProgressBar.setVisibility(View.GONE);
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}};

	private BroadcastReceiver mReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
		}};

	public void loadData(boolean isRefresh, boolean enableCache){
		// Always passes type 0 to the loader.
		mDataLoader.loadData(0, isRefresh, enableCache);
	}
	
	private DataLoader_Article_TuanGou mDataLoader = new TuanGouArticleDataCallback(this);
	
	/**
	 * Called when a load ends: stops the spinner, redraws rows and clears the loading state.
	 */
	protected void onFinishLoadData() {
		mListView.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
		mEmptyView.setLoading(false);
	}
	
	Activity mActivity;
	RequestQueue mRequestQueue;

	protected void onRefreshNoNewData() {
		Toast.makeText(getActivity(), getActivity().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
	}

	final void pullRefresh(){
		loadData(true, false);
		MobclickAgent.onEvent(mActivity, "ListPageRefresh", getClass().getSimpleName());
	}
	
	final void loadMore(){
		// Pages only while the loader says more data exists. Otherwise it posts message 1 to stop
		// the pull animation and shows the no-more-data toast.
		if(mDataLoader.getHaveNewData()){
			loadData(false, false);
			MobclickAgent.onEvent(mActivity, "ListPageMore", getClass().getSimpleName());
		}else{
			mHandler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
	}


	private void attachScrollListener(ListView view) {
		view.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}});
	}

	public void onDestroyView() {
		// Stops the Volley queue created in onCreateView when the views are destroyed.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroyView();
	}

}
