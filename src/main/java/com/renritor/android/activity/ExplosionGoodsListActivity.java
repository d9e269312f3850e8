/*
 * Shows the simple explosion-goods list under a title bar titled "爆款", with the list held in a
 * fragment container.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.SimpleExplosionGoodsListFragment;
import com.renritor.android.ui.TitleView;

/**
 * 展示为简洁版的爆款商品列表
 * 
 * 
 */
public class ExplosionGoodsListActivity extends BaseFragmentActivity {

	private TitleView titleView;
	private Fragment listFragment;

	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, ExplosionGoodsListActivity.class);

		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explosion_goods_list);
		titleView = (TitleView) findViewById(R.id.title_view);

		titleView.setTitleText("爆款");

		initFragment();

	}

	private void initFragment() {

		FragmentManager fm = getSupportFragmentManager();
		// Reuses the fragment the FragmentManager already holds in R.id.list_fragment, for
		// instance after the activity is recreated, so only a first creation adds a new
		// SimpleExplosionGoodsListFragment; adding again would stack a second list on top of the
		// restored one.
		listFragment = fm.findFragmentById(R.id.list_fragment);
		if (listFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();

			listFragment = SimpleExplosionGoodsListFragment
					.newInstanse(76);
			ft.add(R.id.list_fragment, listFragment);

			ft.commit();
		}

	}
}
