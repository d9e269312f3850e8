/*
 * Title bar listener for SimpleTagGoodsActivity: the back button finishes the activity and the
 * right button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class TagGoodsTitleListener implements TitleView.OnTitleEventListener {

	final SimpleTagGoodsActivity activity;
	
	TagGoodsTitleListener(SimpleTagGoodsActivity _a){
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
