package com.renritor.android.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.app.QLog;
import com.renritor.android.network.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
	 * 上传活动图片（img1）和活动id（ac_id）的多部分请求
	 */
	public class RedPaperPreviewNativeActivity$MultipartRequest extends BaseRequest<String> {

		final RedPaperPreviewNativeActivity activity;
		private MultipartEntity entity = new MultipartEntity();
		private Map params;
		private final Response.Listener<String> listener;
		private final File file;
		private final String uploadKey;

		public RedPaperPreviewNativeActivity$MultipartRequest(RedPaperPreviewNativeActivity activity, String url,
				Response.Listener<String> listener,
				Response.ErrorListener errorListener, File file,
				String uploadKey, Map params) {
			super(Method.POST, url, listener, errorListener, params);
			this.activity = activity;
			this.params = params;
			this.listener = listener;
			this.file = file;
			this.uploadKey = uploadKey;
			buildMultipartBody();
		}

		private void buildMultipartBody() {
			entity.addPart("img1", new FileBody(file, "image/jpeg"));
			try {
				entity.addPart("ac_id", new StringBody(""+activity.activityInfo.ac_ids));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public String getBodyContentType() {
			return entity.getContentType().getValue();
		}

		@Override
		protected Map getParams() {
			QLog.LOGD("params="+(String)params.get("ac_id"));
			return params;
		}

		@Override
		public byte[] getBody() {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				VolleyLog.e("IOException writing to ByteArrayOutputStream");
			}
			return bos.toByteArray();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String str = null;
			try {
				str = new String(response.data, HttpHeaderParser
						.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				str = new String(response.data);
			}
			return Response.success(str,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		protected void deliverResponse(String response) {
			listener.onResponse(response);
		}
	}
