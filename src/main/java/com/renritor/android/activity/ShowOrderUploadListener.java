/*
 * Parses the image upload reply for ShowOrderOfGroupBuyActivity. On errno 0 it stores the reply's
 * data string in activity.flag, which the submit check requires. It then replaces imagePaths with
 * the returned url list before refreshing the report's images.
 */
package com.renritor.android.activity;

import com.android.volley.Response.Listener;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShowOrderUploadListener implements Listener<String> {

	final ShowOrderOfGroupBuyActivity activity;

	ShowOrderUploadListener(ShowOrderOfGroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleUploadResponse(response);
	}

	public void handleUploadResponse(String response) {
		JSONObject resultJsons;
		try {
			resultJsons = new JSONObject(response);
			// A missing errno reads as -1 and so counts as a failure.
			int errno = resultJsons.optInt("errno", -1);

			if (errno == 0) {
				String data = Utils.getStringFromJson(resultJsons, "data");
				activity.flag = data;

				JSONArray newImages = resultJsons.optJSONArray("url");
				// The list is cleared first, so it mirrors the server's list instead of appending
				// to it; for example, 2 old paths and 3 returned urls leave 3.
				activity.imagePaths.clear();
				for (int i = 0; i < newImages.length(); i++) {
					activity.imagePaths.add(newImages.optString(i));
				}
				activity.reportData.refreshImages(activity.imagePaths);

			} else {
				QLog.LOGD("上传图片出错");
			}
		} catch (JSONException e) {
			// Text that does not parse is logged, and flag and imagePaths keep their previous
			// values.
			e.printStackTrace();
			QLog.LOGD("上传图片返回数据解析出错");
		}
	}

}
