/*
 * Returns false for every touch on the goods list, so no event is consumed and the view's own
 * handling still runs.
 */
package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GoodsListTouchListener implements OnTouchListener {

	final BaseGoodsListFragment outer;

	GoodsListTouchListener(BaseGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
