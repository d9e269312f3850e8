/*
 * Shows the "淘宝热卖" hot-goods list in the shared tag-goods layout, with the right title button and
 * the empty view hidden.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.ui.TitleView;

/**
 * 淘宝热卖商品（HotGoodsListFragment）
 */
public class TaoHotGoodsActivity extends BaseFragmentActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, TaoHotGoodsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_goods);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("淘宝热卖");
		titleView.getRightView().setVisibility(View.GONE);
		titleView.setOnTitleEventListener(new HotGoodsTitleListener(this));
		findViewById(R.id.empty_view).setVisibility(View.GONE);
		if (savedInstanceState == null) {
			// The fragment is constructed with this activity and added only on a fresh start, so
			// recreation does not stack a second copy.
			getSupportFragmentManager().beginTransaction().add(R.id.goods_container, new HotGoodsListFragment(this)).commit();
		}
	}
}
