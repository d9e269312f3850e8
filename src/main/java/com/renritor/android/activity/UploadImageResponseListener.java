/*
 * Volley success callback for an image upload. It parses the reply as JSON and, on success, writes
 * the first returned URL and a reset picture index into the activity's fields, saves the returned
 * image id in private shared preferences, and loads the image into the activity's preview view.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadImageResponseListener implements Response.Listener<String> {
	final DiscussDetailActivity activity;

	UploadImageResponseListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Only errno 0 counts as success; a reply without errno reads as -1 and is treated as
			// a failure too.
			if (json.optInt("errno", -1) != 0) {
				Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String imageId = Utils.getStringFromJson(json, "data");
			JSONArray urls = json.optJSONArray("url");
			// Without a url array the stored URL becomes null, and the preview is then loaded with
			// that null URL.
			activity.currentImageUrl = urls == null ? null : urls.optString(0);
			activity.selectedPicIndex = 0;
			activity.getSharedPreferences("myim_id", Context.MODE_PRIVATE).edit().putString("mdData", imageId).commit();
			UniversalImageLoader.loadImage(activity.disImUpdatePic, activity.currentImageUrl, R.drawable.dis_img);
		} catch (JSONException e) {
			QLog.LOGD("上传图片返回数据解析出错");
		}
	}
}
