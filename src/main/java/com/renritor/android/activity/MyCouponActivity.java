/*
 * Shows the user's coupons in a pull-to-refresh list, with MyQiangQiangQuanAdapter over the
 * coupons list. onCreate must run findViews, initData and bindListeners in that order, because the
 * later two use the views that findViews looks up. initData wires the adapter and empty view and
 * starts the first load through the DataLoader_QiangQiang_YouhuiQuan field. Every load request,
 * first or refresh, goes through that loader. onFinishLoadData ends the refresh animation and
 * redraws the list.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.MyQiangQiangQuanAdapter;
import com.renritor.android.app.DataLoader_QiangQiang_YouhuiQuan;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends Activity  {
	private TitleView titleView;
	MyQiangQiangQuanAdapter adapter;
	ProgressBar progressBar;
	TextView loadingText;
	EmptyView emptyView;
	/**
	 * This is the one list the adapter shares; it is passed both to the constructor and to
	 * setData.
	 */
	List coupons = new ArrayList();
	boolean refreshing = false;
	private PullToRefreshListView refreshListView;
	private ViewGroup headerView ;
	


	private Handler handler = new MyCouponHandler(this);

	/**
	 * The loader is created with this activity, as are the handler and the refresh listener.
	 * loadData forwards its two flags straight to it.
	 */
	DataLoader_QiangQiang_YouhuiQuan loader = new MyCouponDataLoader(this);

	public static void startActivity(Context context) {
		Intent i = new Intent();
		i.setClass(context, MyCouponActivity.class);
		context.startActivity(i);
		((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		findViews();
		initData();
		bindListeners();

	}
	
	private void bindListeners() {
		refreshListView.setOnRefreshListener(new MyCouponRefreshListener(this));

	}



	private void initData() {

		Bundle bundle = getIntent().getExtras();

		adapter = new MyQiangQiangQuanAdapter(this, coupons);
		adapter.setData(coupons);

		// The no-data image and message are set ahead of time with no action button, and the view
		// starts in its loading state.
		showEmptyInfo(emptyView, R.drawable.empty_no_data,
				"(>_<)\n这里还没有内容哦");
		emptyView.hideAction(true);

		refreshListView.setAdapter(adapter);
		// DISABLED turns off the pull gestures on this list.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setEmptyView(emptyView);
		emptyView.setLoading(true);
		headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_load_more_footer, null);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
		loadingText = (TextView) headerView.findViewById(R.id.loading_text);

		loadInitialData();
	}

	private void findViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		titleView = (TitleView) findViewById(R.id.titleView);
		emptyView = (EmptyView) findViewById(R.id.empty_view);
	}
	
	final void showEmptyInfo(EmptyView view,  int imageResId,
			String message) {

		view.setEmptyInfo(imageResId, message);
		view.hideAction(true);

	}
	
	final void loadInitialData() {
		// init true and refresh false mark the first load.
		loadData(true, false);
	}

	final void refreshData() {
		// When the loader reports new data, a plain load runs with both flags false. Otherwise
		// message 1 goes to the handler, refreshing is cleared and the no-more toast is shown.
		if (loader.getHaveNewData()) {
			loadData(false, false);
		} else {
			handler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}

	}
	
	protected void onRefreshNoNewData() {
		refreshing = false;
		Toast.makeText(this, R.string.finder_no_more, Toast.LENGTH_SHORT).show();
	}

	public void loadData(boolean init, boolean refresh) {
		loader.loadData(init, refresh);
	}
	
	protected void onFinishLoadData() {
		// Stops the pull-to-refresh indicator first, then notifyDataSetChanged makes the adapter
		// redraw from the current coupons list.
		refreshListView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}


}
