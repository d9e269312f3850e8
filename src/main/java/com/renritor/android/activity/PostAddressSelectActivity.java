/*
 * Lists the saved addresses so that one can be picked. It uses the same layout as the address
 * manager, but hides title_layout_alt. SelectReceiver is registered for both
 * "address_helper_change" and "select_post_address" between onCreate and onDestroy. Item clicks go
 * to PostAddressSelectItemClickListener, and title events go to PostAddressSelectTitleListener.
 * Both are handed this activity.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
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
		setContentView(R.layout.activity_post_address_list);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("address_helper_change");
		intentFilter.addAction("select_post_address");
		// The receiver field is set when the object is built, so it is not null here.
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
				intentFilter);
		initView();
	}

	public static void startActivity(Activity act) {
		Intent i = new Intent();
		i.setClass(act, PostAddressSelectActivity.class);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	public void initView() {
		titleView16 = (TitleView) findViewById(R.id.title);
		titleText = titleView16.getTitle();
		titleText.setText(R.string.select_post_address);
		rightText = (TextView) titleView16.getRightView();
		rightText.setText(R.string.manage);
		titleView16
				.setOnTitleEventListener(new PostAddressSelectTitleListener(this));
		View titleLayout = findViewById(R.id.title_layout_alt);
		titleLayout.setVisibility(View.GONE);
		emptyView = (EmptyView) findViewById(R.id.empty_view_alt);
		setEmptyView(emptyView);
		emptyView.hideAction(true);
		listView = (PullToRefreshListView) findViewById(R.id.list_view_alt);
		// Loads the list before the item click listener is attached. initDate needs listView and
		// emptyView, which are bound just above.
		initDate();
		listView.setOnItemClickListener(new PostAddressSelectItemClickListener(this));
	}

	/**
	 * Fetches a fresh list from AddressHelper and sets a new adapter each time, rather than
	 * updating the old one.
	 */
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
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	/**
	 * Protected, so a subclass can change the empty image and message.
	 */
	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(R.drawable.empty_post_address, R.string.no_address);
	}
}
