// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.openapi).
// Asks Weibo's open API (users/show) for a user.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UsersAPI {
	private final Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	public void show(long uid, final RequestListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=";
		new Thread() {
			@Override
			public void run() {
				String body;
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url + URLEncoder.encode(token.getToken(), "UTF-8")).openConnection();
					ok = conn.getResponseCode() == 200;
					InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					body = out.toString("UTF-8");
				} catch (Exception e) {
					body = e.toString();
				}
				final String result = body;
				final boolean success = ok;
				handler.post(new Runnable() {
					public void run() {
						if (success) {
							listener.onComplete(result);
						} else {
							listener.onWeiboException(new WeiboException(result));
						}
					}
				});
			}
		}.start();
	}
}
