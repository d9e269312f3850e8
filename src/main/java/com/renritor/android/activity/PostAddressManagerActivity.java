package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.adapter.PostAddressAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.AddressAttribute;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class PostAddressManagerActivity extends BaseActivity {
	private TitleView titleView;
	private TextView titleText;
	private TextView rightText;
	private PullToRefreshListView listView;
	private EmptyView emptyView;
	List<AddressAttribute> addresses = new ArrayList<AddressAttribute>();
	PostAddressAdapter adapter;
	AddressAttribute selectedAddress;
	private TextView addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("address_helper_change");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
				intentFilter);
		setContentView(2130968907);
		initView();
		initDate();
	}

	public static void startActivity(Activity act) {
		Intent i = new Intent();
		i.setClass(act, PostAddressManagerActivity.class);
		act.startActivity(i);
		act.overridePendingTransition(2131034161, 2131034164);
	}

	public void initView() {
		titleView = (TitleView) findViewById(2131558499);
		titleView.hideRight();
		titleText = titleView.getTitle();
		titleText.setText(2131099983);
		rightText = (TextView) titleView.getRightView();
		rightText.setText(2131099979);
		titleView
				.setOnTitleEventListener(new PostAddressManagerTitleListener(this));
		emptyView = (EmptyView) findViewById(2131558549);
		setEmptyView(emptyView);
		emptyView.hideAction(true);
		listView = (PullToRefreshListView) findViewById(2131558677);
		listView.setOnItemClickListener(new PostAddressManagerItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new PostAddressManagerItemLongClickListener(this));
		addButton = (TextView) findViewById(2131559972);
		addButton.setOnClickListener(new PostAddressManagerAddClickListener(this));
	}

	protected void setEmptyView(EmptyView emptyView2) {
		emptyView2.setEmptyInfo(2130838356, 2131100032);
	}

	private BroadcastReceiver receiver = new PostAddressManagerReceiver(this);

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

	public void initDate() {
		listView.setEmptyView(emptyView);
		addresses = AddressHelper.getInstance(QApplication.getApp()).getAllAddress();
		adapter = new PostAddressAdapter(getApplicationContext(),addresses);
		listView.setAdapter(adapter);
	}
}
