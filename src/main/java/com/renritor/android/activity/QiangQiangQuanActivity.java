/*
 * Displays a list of coupons passed in through the launching intent. onCreate finds the views,
 * attaches listeners, then reads the extras and binds the adapter, in that order, because listener
 * setup uses the views found first. Pull-to-refresh is disabled, and an empty list shows a
 * no-network empty view.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.QiangQiangQuanAdapter;
import com.renritor.android.app.QLog;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详情
 *
 */
public class QiangQiangQuanActivity extends Activity {
	PullToRefreshListView listView;
	private TitleView titleView;
	QiangQiangQuanAdapter adapter;
	private EmptyView emptyView;
	private ProgressBar progressBar;
	private TextView footerText;
	private ViewGroup footerView;
	int position;
	/**
	 * Starts as an empty list, so the adapter still gets a list when no extras arrive.
	 */
	ArrayList data = new ArrayList();

	private View rightView;
	private List dataList = new ArrayList();
	private boolean loading = false;

	private Handler handler = new QiangQiangQuanHandler(this);



	/**
	 * The context must be an Activity, because it is cast to one for the entry animation. The list
	 * is serialized into the bundle under "myYouhuiquan".
	 */
	public static void startActivity(Context context,ArrayList data){
		Intent intent = new Intent();
		intent.setClass(context, QiangQiangQuanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("myYouhuiquan", data);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_down, R.anim.hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiangqiang_quan);
		findViews();
		setListeners();
		initData();
	}

	private void initData(){
		// With no extras, the list stays empty and position stays 0. startActivity above puts no
		// "position" extra, so getInt returns 0 unless another caller adds one.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			data = (ArrayList) bundle.getSerializable("myYouhuiquan");
			position = bundle.getInt("position");
		}

		QLog.LOGD("truePostion:"+position);
		adapter = new QiangQiangQuanAdapter(this,data,position);
		adapter.setData(data);
		setEmptyView(emptyView, R.drawable.bg_no_network, "请检查网络设置\n当前处于无网络状态");
		emptyView.hideAction(true);
		listView.setAdapter(adapter);
		// DISABLED turns off pull gestures, so the refresh listener is not reached by pulling.
		listView.setMode(Mode.DISABLED); 
		// The list shows emptyView whenever the adapter has no items.
		listView.setEmptyView(emptyView);
		footerView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.footer_progressbar, null);
		progressBar = (ProgressBar)footerView.findViewById(R.id.progress_bar);
		footerText = (TextView)footerView.findViewById(R.id.footer_text);
	}

	private void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		titleView = (TitleView) findViewById(R.id.title_redpackage);
		emptyView = (com.renritor.android.ui.EmptyView) findViewById(R.id.empty_view);

		rightView = titleView.getRightView();
	}

	private void setListeners() {
		// 刷新
		listView.setOnRefreshListener(new QiangQiangQuanRefreshListener(this));
		listView.setOnItemClickListener(new QiangQiangQuanItemClickListener(this));
		rightView.setOnClickListener(new QiangQiangQuanCouponClickListener(this));
	}

	/**
	 * Ends the refresh indicator and redraws the rows; call it after the adapter's data has
	 * changed.
	 */
	protected void onFinishLoadData(){
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets the empty view's image and message, and hides its action button.
	 */
	private void setEmptyView(EmptyView emptyView,int img,String Info){
		emptyView.setEmptyInfo(img, Info);
		emptyView.hideAction(true);
	}

}
