package com.renritor.android.activity;

import com.renritor.android.data.AddressAttribute;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.adapter.PostAddressAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class PostAddressSelectActivity extends BaseActivity {
	private TitleView titleView16;
	private TextView titleText;
	private TextView rightText;
	private PullToRefreshListView listView;
	private EmptyView emptyView;
	List<AddressAttribute> addresses = new ArrayList<AddressAttribute>();
	PostAddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968907);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("address_helper_change");
		intentFilter.addAction("select_post_address");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
				intentFilter);
		initView();
	}

	public static void startActivity(Activity act) {
		Intent i = new Intent();
		i.setClass(act, PostAddressSelectActivity.class);
		act.startActivity(i);
		act.overridePendingTransition(2131034161, 2131034164);
	}

	public void initView() {
		titleView16 = (TitleView) findViewById(2131558499);
		titleText = titleView16.getTitle();
		titleText.setText(2131100173);
		rightText = (TextView) titleView16.getRightView();
		rightText.setText(2131099979);
		titleView16
				.setOnTitleEventListener(new PostAddressSelectTitleListener(this));
		View titleLayout = findViewById(2131559202);
		titleLayout.setVisibility(View.GONE);
		emptyView = (EmptyView) findViewById(2131558549);
		setEmptyView(emptyView);
		emptyView.hideAction(true);
		listView = (PullToRefreshListView) findViewById(2131558677);
		initDate();
		listView.setOnItemClickListener(new PostAddressSelectItemClickListener(this));
	}

	public void initDate() {
		listView.setEmptyView(emptyView);
		addresses = AddressHelper.getInstance(QApplication.getApp()).getAllAddress();
		adapter = new PostAddressAdapter(getApplicationContext(), addresses);
		listView.setAdapter(adapter);
	}

	private BroadcastReceiver receiver = new SelectReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(receiver);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2131034159, 2131034166);
	}

	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(2130838356, 2131100032);
	}
}
