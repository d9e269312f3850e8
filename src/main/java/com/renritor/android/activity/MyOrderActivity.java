/*
 * Lists order-center entries built from the stored B2C records and opens the tapped one's page in
 * OrderWebViewActivity. onCreate inflates the simple-list layout. initHintView fills orderItems
 * through loadOrders and binds them to a SimpleAdapter, and onItemClick reads the row back by
 * position. Opening and closing use matching slide animations.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.B2C_attribute;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseFragmentActivity implements OnItemClickListener {
	private TitleView titleView;
	private ListView listView;
	/**
	 * Each row maps "uname" to the label and "url" to the record's wap_url.
	 */
	private List orderItems;
	private Map itemMap;
	
	public static void startActivity(Context context) {
		Intent i = new Intent();
		i.setClass(context, MyOrderActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		initHintView();
	}

	private void initHintView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		orderItems = new ArrayList();
		titleView.setTitleText("我的订单");
		titleView.hideRight();
		loadOrders();
		// The adapter is built after loadOrders, so it wraps the filled list; only "uname" is
		// displayed.
		SimpleAdapter adapter = new SimpleAdapter(this, orderItems, R.layout.item_simple_product_name, new String[] { "uname" }, new int[] {
			R.id.tv_product_name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private void loadOrders(){
		List b2cArray = B2CHelper.getInstance(getApplicationContext()).getAllB2Cs();
		// When the helper returns null, orderItems stays empty and the list shows nothing.
		if(b2cArray != null){
			Iterator iterator = b2cArray.iterator();
			while(iterator.hasNext()){
				B2C_attribute b2c = (B2C_attribute) iterator.next();
				// Only records with one of these two fixed ids are listed.
				if(b2c.id == 441981 || b2c.id == 337590){
					itemMap = new HashMap();
					itemMap.put("uname", b2c.uname);
					itemMap.put("url", b2c.wap_url);
					orderItems.add(itemMap);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes orderItems directly because the list has no header views; "订单中心" is
		// passed as the third argument.
		OrderWebViewActivity.startActivity(MyOrderActivity.this, (String) ((Map) orderItems.get(position)).get("url"), (String) ((Map) orderItems.get(position)).get("uname"), "订单中心");
	}

	@Override
	public void finish() {
		super.finish();
		// The closing animation plays after super.finish, mirroring the opening one in
		// startActivity.
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
