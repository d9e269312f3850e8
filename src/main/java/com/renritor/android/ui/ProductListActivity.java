package com.renritor.android.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * LabelLayout 找到的精选商品单：标题 action_title，列表 special_products
 */
public class ProductListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		Bundle bundle = getIntent().getExtras();
		List products = (List) bundle.getSerializable("special_products");
		TitleView titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText(bundle.getString("action_title"));
		titleView.hideRight();
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, products != null ? products : new ArrayList()));
	}
}
