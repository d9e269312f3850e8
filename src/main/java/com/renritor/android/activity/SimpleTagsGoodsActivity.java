/*
 * Shows goods for a tag and its sub-tags by adding TagsGoodsCommonFragment, built from the tag
 * list, url, size and tag id in the launch intent. Like the single-tag screen, it exposes a static
 * empty view and listens for the "has__goods" broadcast between onCreate and onDestroy. The title
 * is kept so other code can read it.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.TagsGoodsCommonFragment;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个标签及其子标签的商品（TagsGoodsCommonFragment，首页为“全部”）
 */
public class SimpleTagsGoodsActivity extends BaseFragmentActivity {

	/**
	 * Static and replaced by each new instance's onCreate, so it always points at the most
	 * recently created screen's view.
	 */
	static View emptyView;
	private String title;
	private BroadcastReceiver receiver = new TagsGoodsReceiver(this);

	public static void startActivity(Context context, List tags, String url, String title, int size, int tagId) {
		Intent intent = new Intent(context, SimpleTagsGoodsActivity.class);
		// The extra needs an ArrayList, so the list is copied. Because the list is raw, every
		// element must be Parcelable at run time or writing the intent fails.
		intent.putParcelableArrayListExtra("tags", new ArrayList(tags));
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Stored as an int extra; onCreate reads it back with 0 as the default.
		intent.putExtra("size", size);
		intent.putExtra("tag_id", tagId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_goods);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(title);
		titleView.getRightView().setVisibility(View.GONE);
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
			}
		});
		emptyView = findViewById(R.id.empty_view);
		((TextView) emptyView).setText("没有找到相关商品");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("has__goods"));
		// The fragment is created only on a fresh start; after recreation the restored fragment is
		// kept.
		if (savedInstanceState == null) {
			TagsGoodsCommonFragment fragment = TagsGoodsCommonFragment.newInstance(intent.getParcelableArrayListExtra("tags"),
					intent.getStringExtra("url"), 0);
			// Size and tag id are set on the fragment before the transaction is committed, so they
			// are in place before the fragment is attached.
			fragment.setSize(intent.getIntExtra("size", 0));
			fragment.setNewTag_TagId(intent.getIntExtra("tag_id", 0));
			getSupportFragmentManager().beginTransaction().add(R.id.goods_container, fragment).commit();
		}
	}

	/**
	 * Returns the title read from the launch intent; it is null until onCreate runs.
	 */
	public String getTheTitle() {
		return title;
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
