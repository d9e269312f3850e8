/*
 * Handles a choice in the red-paper share dialog. Without loaded share data it only shows a toast,
 * worded according to isLoading. With data it sets the platform key and opens WebEditShareActivity
 * with activity.data; if the activity record has arrived, it also reports the share to the server
 * with its ac_id.
 */
package com.renritor.android.activity;

import com.renritor.android.app.Utils;
import com.renritor.android.fragment.RedPaperActivityShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.utils.Qoast;

import java.util.HashMap;
import java.util.Map;

class RedPaperShareListener implements RedPaperActivityShareDialog.OnSelectShareListener {

	final RedPaperReviewActivity activity;

	RedPaperShareListener(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectShare(int position, String url, String id) {

		String platform = "";
		if (activity.data == null) {
			if (activity.isLoading)
				Qoast.showToast("请等待页面加载完毕", 0);
			else
				Qoast.showToast("数据加载错误，请重新打开此页面。", 0);
		} else {
			// Positions 0, 2 and 4 each map to their own key. Positions 1 and 3 share one key and
			// switch the data to rich text, with timeLine on for 1 and off for 3. Any other
			// position leaves the key empty.
			if (position == 0) {
				platform = "sina";
			} else if (position == 4) {
				platform = "qzone";
			} else if (position == 2) {
				platform = "qq";
			} else if (position == 1) {
				platform = "weixin";
				// These writes change the shared activity.data object, so a later pick of position
				// 0, 2 or 4 still carries the rich-text type set here.
				activity.data.type = "richText";
				activity.data.timeLine = true;
			} else if (position == 3) {
				platform = "weixin";
				activity.data.type = "richText";
				activity.data.timeLine = false;
			}

			WebEditShareActivity.startActivity(activity, platform, activity.data);
			
			if(activity.wsActivity != null){
				Map<String, String> params = new HashMap<String, String>();
				params.put("ac_id", activity.wsActivity.ac_id);
				String url2 = Utils.splitParamsWithUrlToInterface("http://api.example/index.php/Mobile/WsApp/shareActivity", params);
				Networking.get().makeRequst(0, url2, new ShareRequestListener2(this), params);
			}

		}

	}

}
