/*
 * Shows a list of reward gifts fetched from the server in one GET request. onCreate registers a
 * local "convert_succeed" receiver, sets up the title, list and empty view in initViews, and then
 * starts the request in initHintView. ListView installs the adapter for a JSON array, and item
 * clicks open ConvertGoodsDetailActivity with the matching entry from convertList. The receiver
 * lives from onCreate to onDestroy, and MobclickAgent calls are paired in onResume and onPause.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.IntegralConvertAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 积分商品列表
 * */
public class IntegralConvertActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private PullToRefreshListView listView;
	private TitleView titleView;
	IntegralConvertAdapter adapter;
	JSONArray convertList;
	int pageIndex = 0;
	EmptyView emptyView;
	/**
	 * Listens for "convert_succeed" only between onCreate and onDestroy.
	 */
	private BroadcastReceiver convertReceiver = new ConvertSucceedReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_convert);
		IntentFilter filter = new IntentFilter();
		filter.addAction("convert_succeed");
		LocalBroadcastManager.getInstance(this).registerReceiver(convertReceiver, filter);
		initViews();
		initHintView();
	}
	
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(convertReceiver);
		super.onDestroy();
	}
	
	/**
	 * The context must be an Activity, because it is cast to one to set the transition.
	 */
	public static void startActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, IntegralConvertActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_from_left,R.anim.activity_out_to_left);
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	/**
	 * The result is handled by ConvertResponseListener, built around this activity.
	 */
	final void initHintView(){
		String url = "http://shop.example/index.php/Mobile/ScoreTask/getRewardGiftList";
		// 0 = GET request
		Networking.get().makeRequst(0, url, new ConvertResponseListener(this));
	}	
	
	/**
	 * Also attaches the click listener here, so items respond only once data has been delivered.
	 */
	public void ListView(JSONArray array) {
		listView.setOnItemClickListener(this);
		adapter = new IntegralConvertAdapter(this, array);
		listView.setAdapter(adapter);
	}
	
    private void initViews() {
    	titleView = (TitleView)findViewById(R.id.title);
    	titleView.setTitleText("积分商城");
    	titleView.setOnTitleEventListener(new ConvertTitleListener(this));
		listView = (PullToRefreshListView)findViewById(R.id.integral_convert_main_listview);
		listView.setBackgroundColor(Color.WHITE);
		emptyView = (EmptyView) findViewById(R.id.mainList_emptyview);
		// The empty view starts in loading state. It switches to no-network info when there is no
		// connection at setup time, and it offers a retry action.
		emptyView.setLoading(true);
		if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
			emptyView.setEmptyInfo(R.drawable.no_wifi, R.string.tip_no_net);
		}
		emptyView.setEmptyAction(R.string.tip_empty_retry, new ConvertRetryListener(this));
		// The list shows this view whenever its adapter has no items.
		listView.setEmptyView(emptyView);
	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set after finish, so it applies to this activity's exit.
		overridePendingTransition(R.anim.activity_in_from_left_less,R.anim.activity_out_to_left_more);
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent2 = new Intent(getApplicationContext(), ConvertGoodsDetailActivity.class);
		try {
			// Clicked positions are offset by one from the array, so position 1 reads index 0. A
			// JSONException is only logged and no activity starts.
			intent2.putExtra("goodsDetail", convertList.getString(position-1));
			startActivity(intent2);
			overridePendingTransition(R.anim.activity_in_from_left,R.anim.activity_out_to_left);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
