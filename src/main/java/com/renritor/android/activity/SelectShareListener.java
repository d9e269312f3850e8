/*
 * Handles a share choice by passing the activity's goods, the chosen type and 103 to shareGoods;
 * the title and picture URL are ignored.
 */
package com.renritor.android.activity;

import com.renritor.android.fragment.SelectShareDialog;

class SelectShareListener implements SelectShareDialog.OnSelectShareListener {

	final SimpleOrignalWebActivity activity;
	
	SelectShareListener(SimpleOrignalWebActivity _a){
		activity = _a;
	}
	
	@Override
	public void onSelectShare(int type, String title, String picUrl) {
		EditShareQiangQiangGoodsActivity.shareGoods(activity, activity.goods, type, 103);
	}

}
