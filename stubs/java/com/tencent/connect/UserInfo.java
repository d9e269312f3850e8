// Stand-in for the QQ open SDK (com.tencent.connect).
// Asks QQ's open API for the signed-in user's profile.
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String url = Uri.parse("https://graph.qq.com/user/get_user_info").buildUpon()
				.appendQueryParameter("access_token", token.accessToken)
				.appendQueryParameter("oauth_consumer_key", token.appId)
				.appendQueryParameter("openid", token.openId).build().toString();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					final JSONObject json = new JSONObject(out.toString("UTF-8"));
					handler.post(new Runnable() {
						public void run() {
							listener.onComplete(json);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onError(new UiError(-2, e.toString()));
						}
					});
				}
			}
		}.start();
	}
}
