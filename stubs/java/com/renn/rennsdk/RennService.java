// Stand-in for the Renren SDK (com.renn.rennsdk).
// Sends a call to Renren's open API (api.renren.com) with the session's token and hands the answer to the callback
// on the main thread.
package com.renn.rennsdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RennService {
	private final RennClient client;

	RennService(RennClient client) {
		this.client = client;
	}

	public void sendAsynRequest(final RennParam param, final RennExecutor.CallBack callBack) throws RennException {
		if (!client.isLogin()) {
			throw new RennException("not logged in");
		}
		final Uri.Builder url = Uri.parse("https://api.renren.com" + param.path).buildUpon()
				.appendQueryParameter("access_token", client.getAccessToken().accessToken);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String code = "", message;
				JSONObject response = null;
				try {
					HttpURLConnection conn;
					if (param.file == null) {
						for (Map.Entry<String, String> e : param.params.entrySet()) {
							url.appendQueryParameter(e.getKey(), e.getValue());
						}
						conn = (HttpURLConnection) new URL(url.build().toString()).openConnection();
					} else {
						String boundary = "RennBoundary" + System.currentTimeMillis();
						conn = (HttpURLConnection) new URL(url.build().toString()).openConnection();
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						OutputStream out = conn.getOutputStream();
						for (Map.Entry<String, String> e : param.params.entrySet()) {
							out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
						}
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + param.file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						copy(new FileInputStream(param.file), out);
						out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
						out.close();
					}
					boolean ok = conn.getResponseCode() == 200;
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(ok ? conn.getInputStream() : conn.getErrorStream(), body);
					JSONObject json = new JSONObject(body.toString("UTF-8"));
					response = json.optJSONObject("response");
					JSONObject error = json.optJSONObject("error");
					code = error == null ? String.valueOf(conn.getResponseCode()) : error.optString("code");
					message = error == null ? body.toString("UTF-8") : error.optString("message");
				} catch (Exception e) {
					message = e.toString();
				}
				final JSONObject result = response;
				final String errorCode = code, errorMessage = message;
				handler.post(new Runnable() {
					public void run() {
						if (result != null) {
							callBack.onSuccess(new RennResponse(result));
						} else {
							callBack.onFailed(errorCode, errorMessage);
						}
					}
				});
			}
		}.start();
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		if (in != null) {
			in.close();
		}
	}
}
