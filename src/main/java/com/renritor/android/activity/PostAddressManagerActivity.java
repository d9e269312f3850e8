/*
 * Lists the saved addresses from AddressHelper in a pull-to-refresh list, with an empty view shown
 * when there are none. Item clicks, long clicks, the add button and title events are each handled
 * by a separate listener class handed this activity. The activity also listens for the local
 * "address_helper_change" broadcast between onCreate and onDestroy.
 */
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
import com.renritor.android.R;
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
	/**
	 * Package-private so that classes in the same package can read and set it. This class never
	 * assigns it.
	 */
	AddressAttribute selectedAddress;
	private TextView addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("address_helper_change");
		// Registered before setContentView. This works because the receiver field is set when the
		// object is built, not in onCreate.
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
				intentFilter);
		setContentView(R.layout.activity_post_address_list);
		initView();
		initDate();
	}

	public static void startActivity(Activity act) {
		Intent i = new Intent();
		i.setClass(act, PostAddressManagerActivity.class);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	public void initView() {
		titleView = (TitleView) findViewById(R.id.title);
		// The right view is hidden, even though its text is set below.
		titleView.hideRight();
		titleText = titleView.getTitle();
		titleText.setText(R.string.manager_post_address);
		rightText = (TextView) titleView.getRightView();
		rightText.setText(R.string.manage);
		titleView
				.setOnTitleEventListener(new PostAddressManagerTitleListener(this));
		emptyView = (EmptyView) findViewById(R.id.empty_view_alt);
		// Protected, so a subclass can change the empty image and message.
		setEmptyView(emptyView);
		emptyView.hideAction(true);
		listView = (PullToRefreshListView) findViewById(R.id.list_view_alt);
		listView.setOnItemClickListener(new PostAddressManagerItemClickListener(this));
		// The long-click listener goes on the inner ListView returned by getRefreshableView,
		// because it is set there rather than on the pull-to-refresh wrapper.
		listView.getRefreshableView().setOnItemLongClickListener(new PostAddressManagerItemLongClickListener(this));
		addButton = (TextView) findViewById(R.id.add_button);
		addButton.setOnClickListener(new PostAddressManagerAddClickListener(this));
	}

	protected void setEmptyView(EmptyView emptyView2) {
		emptyView2.setEmptyInfo(R.drawable.empty_post_address, R.string.no_address);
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
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	/**
	 * Replaces both the list and the adapter on each call, using the application-wide context for
	 * AddressHelper. It needs initView to have run first, because it uses listView and emptyView.
	 */
	public void initDate() {
		listView.setEmptyView(emptyView);
		addresses = AddressHelper.getInstance(QApplication.getApp()).getAllAddress();
		adapter = new PostAddressAdapter(getApplicationContext(),addresses);
		listView.setAdapter(adapter);
	}
}
