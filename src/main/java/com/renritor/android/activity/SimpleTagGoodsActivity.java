/*
 * Lists goods for one tag or keyword by adding SimpleTagGoodsListFragment with the url, tag id,
 * tag type and title from the launch intent. It sets up a shared empty view and listens for the
 * local "has__goods" broadcast while the activity lives.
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
import com.renritor.android.fragment.SimpleTagGoodsListFragment;
import com.renritor.android.ui.TitleView;

/**
 * 按标签或关键词列出商品（SimpleTagGoodsListFragment）
 */
public class SimpleTagGoodsActivity extends BaseFragmentActivity {

	/**
	 * Static so code outside this instance can reach the view; each new instance's onCreate
	 * replaces it with its own empty view.
	 */
	static View emptyView;
	private BroadcastReceiver receiver = new TagGoodsReceiver(this);

	public static void startActivity(Context context, String url, String title, int tagId, String tagType) {
		Intent intent = new Intent(context, SimpleTagGoodsActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("tag_id", tagId);
		intent.putExtra("tag_type", tagType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_goods);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(title);
		titleView.getRightView().setVisibility(View.GONE);
		titleView.setOnTitleEventListener(new TagGoodsTitleListener(this));
		emptyView = findViewById(R.id.empty_view);
		((TextView) emptyView).setText("没有找到相关商品");
		// Registered here and unregistered in onDestroy, so the receiver is active only for this
		// activity's lifetime.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("has__goods"));
		// After recreation the fragment manager restores the earlier fragment, so adding only on a
		// fresh start avoids a duplicate list.
		if (savedInstanceState == null) {
			// A missing tag id is passed as 0.
			getSupportFragmentManager().beginTransaction().add(R.id.goods_container, SimpleTagGoodsListFragment.newInstanse(
					intent.getStringExtra("url"), intent.getIntExtra("tag_id", 0), intent.getStringExtra("tag_type"), title)).commit();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
