/*
 * Shows the category screen: a back button, a search button, and SimpleSortFragment in the
 * container below them.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.SimpleSortFragment;

/**
 * 分类：标题栏（返回、搜索）下放 SimpleSortFragment
 */
public class SortActivity extends BaseFragmentActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SortActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort);
		findViewById(R.id.sort_back).setOnClickListener(new SortBackClickListener(this));
		findViewById(R.id.sort_search).setOnClickListener(new SearchStartClickListener(this));
		// Adds the fragment only on a fresh start, because after recreation the fragment manager
		// has already restored it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.sort_container, SimpleSortFragment.newInstance()).commit();
		}
	}
}
