/*
 * Hosts a SimpleTagGoodsListFragment of goods related to one goods item, built from the url,
 * goods_id, tag_type and title extras. The title's right view is an image showing the current
 * picture mode. That mode is read from QApplication at start and redrawn by updateModel, and
 * SameGoodsTitleListener handles title events. A local receiver listens for has__goods and is
 * unregistered in onDestroy.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.fragment.SimpleTagGoodsListFragment;
import com.renritor.android.ui.TitleView;

/**
 * 相关推荐：与一件商品相似的商品列表，标题右侧切换图片模式
 */
public class SameGoodsListActivity extends BaseFragmentActivity {

	/**
	 * Static, so code outside this instance can reach the empty view; every onCreate overwrites
	 * it.
	 */
	static View noGoodsView;
	int pictureMode;
	private ImageView modeView;
	private BroadcastReceiver receiver = new SameGoodsReceiver(this);

	public static void startActivity(Context context, String url, String title, int goodsId, String tagType) {
		Intent intent = new Intent(context, SameGoodsListActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("goods_id", goodsId);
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
		titleView.setOnTitleEventListener(new SameGoodsTitleListener(this));
		modeView = (ImageView) titleView.getRightView();
		pictureMode = QApplication.getApp().getModel();
		updateModel(pictureMode);
		noGoodsView = findViewById(R.id.empty_view);
		((TextView) noGoodsView).setText("暂无相关推荐商品");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("has__goods"));
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.goods_container, SimpleTagGoodsListFragment.newInstanse(
					intent.getStringExtra("url"), intent.getIntExtra("goods_id", 0), intent.getStringExtra("tag_type"), title)).commit();
		}
	}

	/**
	 * Mode 0 shows the list icon, 1 the picture icon, and any other value the cube icon.
	 */
	final void updateModel(int model) {
		if (model == 0) {
			modeView.setImageResource(R.drawable.icon_list_mode);
		} else if (model == 1) {
			modeView.setImageResource(R.drawable.pic_mode);
		} else {
			modeView.setImageResource(R.drawable.icon_cube_mode);
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
