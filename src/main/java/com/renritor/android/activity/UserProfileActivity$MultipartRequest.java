package com.renritor.android.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.network.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UserProfileActivity$MultipartRequest extends BaseRequest {
	final UserProfileActivity activity;
	private MultipartEntity multipartEntity = new MultipartEntity();

	private final Response.Listener listener;

	private final File file;

	private final String text;

	public UserProfileActivity$MultipartRequest(UserProfileActivity activity, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, File file, String text) {
		super(Request.Method.POST, url, listener, errorListener);
		this.activity = activity;
		this.listener = listener;
		this.file = file;
		this.text = text;

		addParts();
	}

	private void addParts() {
		buildFilePart();
		try {
			multipartEntity.addPart("text", new StringBody(text));
		} catch (UnsupportedEncodingException e) {
			VolleyLog.e("UnsupportedEncodingException");
		}
	}

	private void buildFilePart() {
		FileBody fileBody = new FileBody(file, "image/jpeg");
		multipartEntity.addPart("avatar", fileBody);
	}

	@Override
	public String getBodyContentType() {
		return multipartEntity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			multipartEntity.writeTo(bos);
		} catch (IOException e) {
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
