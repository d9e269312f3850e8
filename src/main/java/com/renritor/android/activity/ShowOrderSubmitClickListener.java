/*
 * Submit handler for a show order that ignores fast repeat clicks. The checks run in order: a
 * description is required first, then flag must be non-empty. flag holds the image data string
 * that ShowOrderUploadListener stores after a successful upload.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.utils.Qoast;

class ShowOrderSubmitClickListener implements View.OnClickListener {

	final ShowOrderOfGroupBuyActivity activity;

	ShowOrderSubmitClickListener(ShowOrderOfGroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Utils.isFastDoubleClick()) {
			QLog.LOGD("picture_data:" + activity.flag);
			if (activity.reportData.isNUll()) {
				Qoast.showToast("请输入晒单描述");
				return;
			}

			if (activity.flag == null || activity.flag.equals("")) {
				Qoast.showToast("请至少选择一张图片");
				return;
			}
			activity.createShowOrder(activity.flagValue, activity.goodsId, activity.step, activity.flag, activity.reportData.getDesc());
		}
	}

}
