/*
 * Volley error callback for an image upload: it only shows a short failure toast over the
 * DiscussDetailActivity it holds, and leaves that activity's fields unchanged.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadImageErrorListener implements Response.ErrorListener {
	final DiscussDetailActivity activity;

	UploadImageErrorListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
	}
}
