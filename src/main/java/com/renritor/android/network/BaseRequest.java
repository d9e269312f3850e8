/*
 * Base for requests that carry signed headers and hand a parsed result to a response listener.
 * getHeaders gathers the user sign and a timestamp and merges them with the request params in key
 * order. It hashes the values through addSign and getDigestMsg into a "sign" header, then adds
 * device and app headers. Subclasses supply parseNetworkResponse, and deliverResponse passes its
 * result to the listener given at construction.
 */
package com.renritor.android.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseRequest<T> extends Request<T> {
	private final Listener responseListener;
	/**
	 * Set only by the five-argument constructor; when non-null it replaces, rather than merges
	 * with, the params from Request.
	 */
	private Map extraParams;

	public BaseRequest(int method, String url, Listener responseListener,
			ErrorListener listener) {
		super(method, url, listener);
		this.responseListener = responseListener;
	}
	public BaseRequest(int method, String url, Listener responseListener,
			ErrorListener listener, Map params) {
		super(method, url, listener);
		this.responseListener = responseListener;
		this.extraParams = params;
	}
	public BaseRequest(String url, Listener responseListener, ErrorListener listener){
		this(Method.GET, url, responseListener, listener);
	}
	
	@Override
	public Map getHeaders() throws AuthFailureError {

		Map<String, String> headers = new HashMap<String, String>();
		String usersign = Account.get().getUser_sign();
		String timestamp = System.currentTimeMillis()+"";

		headers.put("usersign", usersign);
		headers.put("timestamp", timestamp);


		// The TreeMap sorts by key, so values are signed in a stable order; a param named usersign
		// or timestamp overwrites that value in the signed map only. Example: params {b=2, a=1}
		// with usersign u and timestamp t sort to a, b, timestamp, usersign, and the values joined
		// are "12tu".
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.putAll(headers);
		// Without extraParams Volley's default params are null, so only usersign and timestamp are
		// signed.
		if(this.getParams() == null){
			QLog.LOGD("BaseRequest:"+"is null");
		} else {

			QLog.LOGD("BaseRequest:"+this.getParams().toString());
			treeMap.putAll(this.getParams());
		}
		String sign = addSign(treeMap);
		headers.put("sign", sign);

		// Superclass headers are added after the sign is computed, so they can overwrite usersign,
		// timestamp or sign but never enter the signature.
		Map<String, String> mCustomeHeader = super.getHeaders();
		if (mCustomeHeader != null) {
			headers.putAll(mCustomeHeader);
		}
		headers.put("deviceid", Utils.getDeviceUniqueID());
		headers.put("appid", "1");

		headers.put("appchannel", Utils.getUMENG_CHANNEL(QApplication.getApp()));

		headers.put("versionid", QApplication.getApp().getVersionCode()+"");

		headers.put("apptype", "1");

		headers.put("devicetoken", PushAgent.getInstance(QApplication.getApp()).getRegistrationId());

		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(QApplication.getApp());
		// A local broadcast with action "network_dialog" goes out on every getHeaders call, before
		// the headers are returned.
		Intent intent = new Intent("network_dialog");
		mLocalBroadcastManager.sendBroadcast(intent);
		return headers;

	}

	/**
	 * Every value must be a String or the cast throws ClassCastException; the values are wrapped
	 * in fixed prefix and suffix strings before hashing, and on NoSuchAlgorithmException the sign
	 * is the empty string.
	 */
	public String addSign(TreeMap treeMap){

		StringBuilder sb = new StringBuilder();

		Object[] key_arr = treeMap.keySet().toArray();

		for(int i= 0;i< key_arr.length;i++){

			Object key = key_arr[i];

			String value = (String)treeMap.get(key);
			sb.append(value);
		}
		String signString = "";
		try {
			signString = BaseRequest.getDigestMsg("qgzs" + sb.toString() + "sign");
		} catch (NoSuchAlgorithmException e) {
			Log.e("BaseRequest","addSign is error");
			e.printStackTrace();
		}
		return signString;
	}
	/**
	 * Hashes the UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two lowercase
	 * hex digits, giving 40 characters.
	 */
	public static String getDigestMsg(String msg) throws NoSuchAlgorithmException{
		MessageDigest messageDigest =  MessageDigest.getInstance("SHA-1");
		try {
			messageDigest.update(msg.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] arrMD = messageDigest.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arrMD.length; i++) {
			// The & 0xff maps signed bytes to 0 to 255, so -1 becomes 255 and prints as "ff".
			int temp = arrMD[i]&0xff;
			// Pads small values: byte 0x0A is 10, gets a leading 0 and prints as "0a" rather than
			// "a".
			if (temp<16) {
				sb.append(0);
			}
			sb.append(Integer.toHexString(temp));
		}
		return sb.toString();
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		Map params = super.getParams();
		if(extraParams != null){
			params = extraParams;
		} else {
			QLog.LOGD("mParams is null");
		}
		return params;
	}


	@Override
	protected void deliverResponse(T response) {
		responseListener.onResponse(response);
	}

}
