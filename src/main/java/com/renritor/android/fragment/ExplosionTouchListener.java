/*
 * Returns false for every touch event, so nothing is consumed and the view's own handling still
 * runs.
 */
package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ExplosionTouchListener implements OnTouchListener{
	final BaseGoodsListExplosionFragment outer;

	ExplosionTouchListener(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
	
}
