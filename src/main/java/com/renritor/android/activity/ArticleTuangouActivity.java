/*
 * Lists the group-buy goods of one channel in a pull-to-refresh list, with the channel id and
 * title taken from the Intent. Loading goes through an ArticleTuangouDataLoader built on this
 * activity, and the adapter reads the shared mArticles list. A pull from the start reloads. A pull
 * from the end, or scrolling to rest near the bottom, loads more while the loader reports new
 * data; otherwise handler message 1 ends the refresh and a no-more hint is shown. Tapping a row
 * opens ArticleDetailActivity for that item.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.GroupBuyGoodsListAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.DataLoader_Article_TuanGou;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleTuangouActivity extends BaseActivity implements View.OnClickListener {

	private String channelId,channelName;
	Activity activity;
	PullToRefreshListView listView;
	NoScroll_GridView gridView;
	EmptyView emptyView;
	RequestQueue requestQueue3;
	GroupBuyGoodsListAdapter adapter;
	LinearLayout headerLayout;
	private ImageView backButton;
	private TextView titleView4;
	private boolean lazyLoad = false;
	
	public static void startActivity(Activity activity,String id,String name) {
		Intent intent = new Intent(activity, ArticleTuangouActivity.class);
		intent.putExtra("channel_id", id);
		intent.putExtra("channel_name", name);
		activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_article_tuangou);
		
		channelId = getIntent().getStringExtra("channel_id");
		channelName = getIntent().getStringExtra("channel_name");
		
		listView = (PullToRefreshListView) findViewById(R.id.weishangfragment_listview);
		emptyView = (EmptyView) findViewById(R.id.noticeLayout);
		
		backButton = (ImageView) findViewById(R.id.channelarticle_fragment_backbutton);
		titleView4 = (TextView) findViewById(R.id.channelarticle_fragment_title);
		
		backButton.setOnClickListener(this);
		titleView4.setText(channelName);

		emptyView.setEmptyInfo(R.drawable.empty_no_data, R.string.empty_refresh_text);
		// The retry action resets the empty-view text and reloads with progress shown.
		emptyView.setEmptyAction(R.string.empty_refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyView.setEmptyInfo(R.drawable.empty_no_data, R.string.empty_refresh_text);
				loadData(true, true);
			}
		});
		listView.setEmptyView(emptyView);
		LayoutInflater li = LayoutInflater.from(this);
        footerView = (ViewGroup) li.inflate(R.layout.list_load_more_footer, null);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.gridview_footer_loading);
        footerText = (TextView)footerView.findViewById(R.id.gridview_footer_textview);
		activity = this;
		requestQueue3 = Volley.newRequestQueue(activity);
		// The adapter is handed the same mArticles list in the constructor and in setList, so it
		// reflects changes to that list after notifyDataSetChanged.
		adapter = new GroupBuyGoodsListAdapter(this,mArticles);
		adapter.setList(mArticles);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts 1 because PullToRefreshListView puts its loading header at position 0,
				// so the first data row arrives as position 1.
				itemClickTo(mArticles, position-1, activity, requestQueue3);
			}			
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// PULL_FROM_START is a refresh from the top; any other mode is treated as a pull
				// for more at the bottom.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					initHintView();
				} else {
					loadMore();
				}
			}
		});
		setScrollListener(listView.getRefreshableView());
		emptyView.setLoading(true);
		loadData(true,true);
	}

	/**
	 * Logs a ListToOurDetail analytics event, then casts the element at index to GroupBuyGoods and
	 * context to Activity. It opens ArticleDetailActivity with the goods and their id as a string.
	 */
	public static void itemClickTo(List groups,int index,Context context,RequestQueue requestQueue3) {
		MobclickAgent.onEvent(context, "ListToOurDetail");
		String requestURL = "http://api.example/index.php/AppWeb/FxArticle/articleDetail/?usersign="
				+ Account.get().getUser_sign() + "&article_id="
				+ ((GroupBuyGoods) groups.get(index)).id + "&device_id="
				+ Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromArticleList;
		ArticleDetailActivity.startActivity((Activity) context, "", ((GroupBuyGoods) groups.get(index)),((GroupBuyGoods) groups.get(index)).id+"");
	}

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
	boolean isLoading = false;
	boolean isRefreshing = false;
	protected List mArticles = new ArrayList();
	/**
	 * Always passes 0 as the loader's first argument; only the refresh and showProgress flags vary
	 * between calls.
	 */
	public void loadData(boolean refresh,boolean showProgress) {
		dataLoader.loadData(0, refresh, showProgress);
	}
	/**
	 * Ends the pull indicator, redraws from mArticles and clears the empty view's loading state.
	 */
	protected void onFinishLoadData() {
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		emptyView.setLoading(false);
	}
	ViewGroup footerView;
	ProgressBar footerProgress;
	TextView footerText;
	
	protected void setEmptyViewText(int resId) {
		emptyView.setEmptyInfo(R.drawable.empty_article_category, resId);
	}

	protected void onRefreshNoNewData() {
		showHint(getString(R.string.finder_no_more));
	}
	/**
	 * Created during construction on the UI thread. Only what == 1 is handled, which loadMore
	 * sends to close the refresh indicator when nothing more is available.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				onFinishLoadData();
			}
		}
	};
	/**
	 * Pull-to-refresh path: reloads without the progress view and logs ListPageRefresh with this
	 * class's simple name.
	 */
	final void initHintView() {
		loadData(true, false);
		MobclickAgent.onEvent(activity, "ListPageRefresh", getClass().getSimpleName());
	}
	/**
	 * Loads the next batch only while the loader reports new data. Otherwise it finishes the
	 * refresh through the handler and shows the finder_no_more hint.
	 */
	final void loadMore() {
		if(dataLoader.getHaveNewData()){
			loadData(false, false);
			MobclickAgent.onEvent(activity, "ListPageMore", getClass().getSimpleName());
		}else{
			messageHandler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
	}
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadData(true,true);
		}
	};
	/**
	 * Field initializers run in textual order, so mArticles is already set when this loader is
	 * built with this activity.
	 */
	private DataLoader_Article_TuanGou dataLoader = new ArticleTuangouDataLoader(this);
	
	private void setScrollListener(final ListView listView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        	// Triggers when scrolling stops with the last visible position within two of the
	        	// end. Example: with a count of 20, which includes header and footer rows,
	        	// positions 18 or 19 qualify.
	        	boolean loadMore = scrollState == SCROLL_STATE_IDLE
	                    && listView.getLastVisiblePosition() >= listView.getCount() - 2;
	            if (loadMore) {
					loadMore();
	            }
	        }
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {	
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue created in onCreate, which halts its dispatcher threads.
		requestQueue3.stop();
		super.onDestroy();
	}
}
