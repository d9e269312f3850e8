/*
 * Shows a list of goods passed in the starting Intent, titled from the same extras, and sends item
 * clicks to the shared goods click handler. The extras must hold special_products as a
 * serializable ArrayList and action_title as a String.
 */
package com.renritor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.fragment.BaseGoodsListFragment;

import java.util.ArrayList;

/**
 * LabelLayout 找到的精选商品：标题 action_title，商品 special_products，点击打开商品
 */
public class ProductListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		// getExtras is not checked for null, so the Intent must carry extras.
		final Bundle bundle = getIntent().getExtras();
		final ArrayList products = (ArrayList) bundle.getSerializable("special_products");
		TitleView titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText(bundle.getString("action_title"));
		titleView.hideRight();
		ListView listView = (ListView) findViewById(R.id.listView);
		GoodsListAdapter adapter = new GoodsListAdapter(null, this);
		// This is the same list the click handler indexes, so a list position and a product line
		// up.
		adapter.setData(products);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView position is passed on unchanged, so it matches products only while
				// the list has no header views.
				BaseGoodsListFragment.itemClickTo(products, position, ProductListActivity.this, null, bundle.getString("action_title"), 0, 0, ProductListActivity.this);
			}
		});
	}
}
