/*
 * Builds a POST whose body is a multipart form of JPEG file parts and optional UTF-8 text parts.
 * The constructor assembles these parts once into multipartEntity. getBody writes that entity into
 * memory, and getBodyContentType reports its content type, including the part boundary. The reply
 * is kept as a String and delivered through the String overload of deliverResponse. Because
 * getParams returns stringParams, BaseRequest.getHeaders also signs those text fields.
 */
package com.renritor.android.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends BaseRequest {
	private MultipartEntity multipartEntity = new MultipartEntity();
	private List files = new ArrayList();
	private final Listener listener;
	private Map stringParams;

	/**
	 * Volley calls this generic override; the cast selects the String overload below, which
	 * forwards to listener.
	 */
	@Override
	protected void deliverResponse(Object response) {
		deliverResponse((String) response);
	}

	public MultipartRequest(String url, Listener listener, ErrorListener errorListener, List files) {
		super(Method.POST, url, listener, errorListener);
		this.listener = listener;
		this.files = files;
		// Must follow the files assignment, otherwise the field initializer's empty list would add
		// no parts.
		addImageParts();
	}

	public MultipartRequest(String url, Listener listener, ErrorListener errorListener, List files, Map stringParams) {
		super(Method.POST, url, listener, errorListener);
		this.listener = listener;
		this.files = files;
		this.stringParams = stringParams;
		addFileAndStringParts();
	}

	private void addImageParts() {

		// Parts are named by position starting at 1, so three files become img1, img2 and img3.
		for (int i = 0; i < files.size(); i++) {
			FileBody fileBody = new FileBody((File) files.get(i), "image/jpeg");
			multipartEntity.addPart("img" + (i + 1), fileBody);

		}
	}

	private void addFileAndStringParts() {

		for (int i = 0; i < files.size(); i++) {
			// Null entries are skipped but keep their index, so files [a, null, c] give parts
			// file1 and file3.
			if (files.get(i) != null) {
				FileBody fileBody = new FileBody((File) files.get(i), "image/jpeg");
				multipartEntity.addPart("file" + (i + 1), fileBody);
			}

		}

		// Each value is read as a String and added as a UTF-8 text part under its own key.
		if (stringParams != null) {
			Iterator<Map.Entry> iterator2 = (Iterator<Map.Entry>) stringParams.entrySet().iterator();
			while (iterator2.hasNext()) {
				Map.Entry<String, String> entry = iterator2.next();
				try {
					StringBody stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
					multipartEntity.addPart(entry.getKey(), stringBody);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public String getBodyContentType() {
		return multipartEntity.getContentType().getValue();
	}

	@Override
	protected Map getParams() {
		// Null for the four-argument constructor, which BaseRequest.getHeaders treats as no params
		// to sign.
		return stringParams;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			multipartEntity.writeTo(bos);
		} catch (IOException e) {
			// On an IOException the bytes written so far are still returned as the body.
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset when the header charset is unsupported,
			// so every reply ends as a success.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}

}
