/*
 * Title bar listener for the record detail screen. The right click is ignored, and back closes the
 * activity, then sets the zoom_enter and zoom_exit animations right after finish so the exit uses
 * them.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView.OnTitleEventListener;

class ConvertRecordDetailTitleListener implements OnTitleEventListener{

	final ConvertRecordDetailActivity activity;
	ConvertRecordDetailTitleListener(ConvertRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(){
	}

	@Override
	public void onBackClick() {
		activity.finish();
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
