/*
 * Shows all discussion comments in a pull-to-refresh list that supports both pull directions.
 * onCreate inflates the layout, binds the views with Butter Knife, then configures the adapter and
 * empty view and starts the first load. Loading is delegated to DiscussDataLoader. loadMoreData
 * asks the loader whether more data exists; if not, it signals the handler and shows an
 * end-of-list toast. onFinishLoadData stops the refresh animation and refreshes the adapter.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.DiscussAdapter;
import com.renritor.android.app.DataLoader_discuss;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看全部评论
 */
public class DiscussAllActivity extends Activity{
    /**启动讨论页*/
    public static void startActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, DiscussAllActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
    
    
    
	@Bind(R.id.title)TitleView title;
	@Bind(R.id.tv)TextView tv;
	@Bind(R.id.lv_qiangqiang_fragment_main)PullToRefreshListView lvQiangqiangYouhuiquan;
	DiscussAdapter adapter;
	boolean isRefreshing = false;
	/**
	 * Shared list instance handed to the adapter. The adapter reads from it, and
	 * notifyDataSetChanged shows its changes.
	 */
	List dataList = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_all);
		// Must follow setContentView, because binding looks the views up in the inflated layout.
		ButterKnife.bind(this);
		emptyView = (EmptyView) findViewById(R.id.empty);
		initViews();
		initListener();
	}

	private void initListener() {
		lvQiangqiangYouhuiquan.setOnRefreshListener(new DiscussRefreshListener(this));
	}

	private void initViews() {
		// The adapter receives the same list in its constructor and again through setData.
		adapter = new DiscussAdapter(this,dataList);
		adapter.setData(dataList);
		 showEmpty(
				emptyView,
	                R.drawable.no_discuss,
	                "请检查网络设置\n当前处于无网络状态");
		 emptyView.hideAction(true);
		lvQiangqiangYouhuiquan.setAdapter(adapter);
		// 设置Pull下拉刷新，上拉加载
		lvQiangqiangYouhuiquan.setMode(Mode.BOTH);
		// Set as the list's empty view, so the no-network hint appears whenever the adapter is
		// empty. setLoading(true) first shows it in its loading state.
		lvQiangqiangYouhuiquan.setEmptyView(emptyView);
		// 空ListView初始显示加载状态
		emptyView.setLoading(true);
		// Inflated with no parent. The footer progress and text views are kept in fields.
		footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pbar);
		footerText = (TextView) footerView.findViewById(R.id.tvw);
		//加载数据
		refreshData();
	}
	final void refreshData() {
		loadData(true, false);
	}

	final void loadMoreData() {
		// The loader's getHaveNewData decides between another load and the end-of-list path, which
		// sends message 1 and clears isRefreshing.
		if (dataLoader.getHaveNewData()) {
			loadData(false, false);
		} else {
			handler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
	}

	protected void onRefreshNoNewData() {
		isRefreshing = false;
		Toast.makeText(DiscussAllActivity.this, R.string.loadEnd,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * refreshData passes (true, false) and loadMoreData passes (false, false) through to the
	 * loader.
	 */
	public void loadData(boolean forceRefresh, boolean loadMore) {
		dataLoader.loadData(forceRefresh, loadMore);
	}

	protected void onFinishLoadData() {
		// 停止刷新动画
		lvQiangqiangYouhuiquan.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}
    
    /**
     * 设置空白页的图标和提示，并隐藏动作按钮
     */
    final void showEmpty(final EmptyView emptyView, int iconRes, String emptyHint) {
        emptyView.setEmptyInfo(iconRes, emptyHint);
        emptyView.hideAction(true);
       
    }
    
    
    /**
     * Created when the activity is constructed, before onCreate, so dataLoader already exists when
     * initViews calls refreshData. Both objects take a reference to this activity.
     */
    private Handler handler = new DiscussHandler(this);
    DataLoader_discuss dataLoader = new DiscussDataLoader(this);
    
    /**空白缺省页面*/
    EmptyView emptyView;
    /** 底部加载更多View**/
    private ViewGroup footerView;
    ProgressBar footerProgress;
    TextView footerText;
}
