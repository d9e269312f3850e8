/*
 * Shows a grid of applications passed in by the caller and closes when the back icon is tapped.
 * startActivity wraps the list in a nested bundle under "datas" and "data", and onCreate unpacks
 * it with the same two keys.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.renritor.android.R;

import java.util.ArrayList;

public class ApplicationListActivity extends Activity implements View.OnClickListener{

	ArrayList dataList = new ArrayList();

	private ApplicationListAdapter adapter;

	private GridView gridView;

	private ImageView backView;

	/**
	 * List elements must be Parcelable for putParcelableArrayList; the raw ArrayList type does not
	 * check this at compile time.
	 */
	public static void startActivity(Activity from, ArrayList datas) {
		Intent intent = new Intent(from, ApplicationListActivity.class);
		Bundle mapBundle = new Bundle();
		mapBundle.putParcelableArrayList("data", datas);
		intent.putExtra("datas", mapBundle);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.activity_in_anim,
				R.anim.activity_out_anim_slow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_application_list);
		
		
		Bundle mapBundle = this.getIntent().getBundleExtra("datas");
		// Without the bundle, dataList keeps the empty list from its initializer.
		if (mapBundle != null) {
			dataList = mapBundle.getParcelableArrayList("data");
		}
		
		gridView = (GridView) findViewById(R.id.activity_application_list_grid);
		backView = (ImageView) findViewById(R.id.back);
		
		adapter = new ApplicationListAdapter(this);
		gridView.setAdapter(adapter);
		
		backView.setOnClickListener(this);
		
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish, R.anim.slide_out_right);
	}

	/**
	 * Only the back icon registers this listener, so any click finishes the screen with the
	 * slide-out animation.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
