/*
 * Title bar listener for TaoHotGoodsActivity: the back button finishes the activity and the right
 * button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class HotGoodsTitleListener implements TitleView.OnTitleEventListener {

	final TaoHotGoodsActivity activity;
	
	HotGoodsTitleListener(TaoHotGoodsActivity _a){
		activity = _a;
	}
	
	@Override
	public void onRightClick() {
		
	}
	
	@Override
	public void onBackClick() {
		activity.finish();
	}

}
