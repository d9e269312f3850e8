/*
 * Opens OrignalWebActivity when clicked, passing the goods name, its goods_new_url, the Goods
 * itself and the source tag "list".
 */
package com.renritor.android.ui;

import android.app.Activity;
import android.view.View;

import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.data.Goods;

class AnnounceDetailClickListener implements View.OnClickListener {


	AnnounceDetailClickListener(AnnounceButton v, Goods g) {
		button = v;
		goods = g;
	}

	@Override
	public void onClick(View v) {
		// button.context must be an Activity, or this cast throws ClassCastException.
		OrignalWebActivity.startActivity((Activity) button.context,
                goods.name, goods.goods_new_url, goods, "list");
	}
	
	final AnnounceButton button;
	final Goods goods;

}
