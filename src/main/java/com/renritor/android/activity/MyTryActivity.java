/*
 * Lists entries that have a trial page and opens the tapped one in a web view. initHintView loads
 * every entry from B2CHelper, keeps those whose notes_center is not the text "null", and stores
 * each as a map with a name and a url. A SimpleAdapter shows only the name. A tap looks up the
 * same map by position and passes its url and name to OrderWebViewActivity.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.B2C_attribute;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的试用
 */
public class MyTryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	private TitleView titleView;
	private ListView listView;
	private List items;
	/**
	 * Scratch reference only; after initHintView it points at the last map added.
	 */
	private Map currentItem;

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MyTryActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_try);
		initHintView();
	}

	/**
	 * 控件初始化
	 */
	private void initHintView() {

		titleView = (TitleView) findViewById(R.id.title_view);
		listView = (ListView) findViewById(R.id.list_try_shop);

		items = new ArrayList();

		titleView.setTitleText("我的试用");
		titleView.hideRight();

		List<B2C_attribute> easyNames = B2CHelper.getInstance(getApplicationContext()).getAllB2Cs();

		if (easyNames != null) {
			for (B2C_attribute easyName : easyNames) {
				// Entries whose notes_center is the literal text "null" are left out of the list.
				if (!easyName.notes_center.equals("null")) {
					currentItem = new HashMap();
					currentItem.put("name", easyName.uname);
					currentItem.put("url", easyName.notes_center);
					items.add(currentItem);
				}
			}
		}

		SimpleAdapter listAdapter = new SimpleAdapter(this, items, R.layout.layout_list_item_try_shop,
				new String[] { "name" }, new int[] { R.id.txt_name });

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// arg2 indexes items directly, because the adapter was built from that list in the same
		// order. The web page title becomes the entry name followed by the fixed type label.
		OrderWebViewActivity.startActivity(this, (String) ((Map) items.get(arg2)).get("url"), (String) ((Map) items.get(arg2)).get("name"), "试用中心");

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}

}
