/*
 * Maps a JSON message that a web page sends to the app onto a WebToAndroidData; the message names
 * an action and the share parameters. Missing string keys come back as empty strings through
 * optString, and missing or unparsable booleans come back as false through optBoolean.
 */
package com.renritor.android.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WebToAndroidData implements Serializable{

	
	/**
	 * "action":"跳转那个(goqr || gotask || talk) ",
		"timeLine":"是否分享朋友圈 (true分享 || false）",
		"type":"分享类型(weixin || qq)",
		"title":"分享标题",
		"content":"分享问",
		"imageUrl":"分享图",
		"targetUrl":"分享链接",
		"shortUrl":"（true短链接默认 || scope&type值ios不支持）",
		"scope":"有值的时候 覆盖短除地址"
	 */
	private static final long serialVersionUID = 6044923727012910203L;
	public String action;  //跳转那个(goqr || gotask || talk)
	
	public boolean timeLine; //true 分享朋友圈
	
	public String type; //weixin || qq
	
	public String title; //分享标题
	
	public String content; //分享问
	
	public String imageUrl; //分享图
	
	public String targetUrl; // 分享链接
	
	public String scope;

	public boolean shortUrl;
	
	/**
	 * Returns null for null input. Otherwise every string field is set to a non-null value, so
	 * callers can test for empty text instead of null.
	 */
	public static WebToAndroidData fromJsonObject(JSONObject jObject) {
		if (jObject == null) {
			return null;
		}
		WebToAndroidData data = null;
		try {
			data = new WebToAndroidData();
			data.action = jObject.optString("action");
			data.timeLine = jObject.optBoolean("timeLine");
			data.type = jObject.optString("type");
			data.title = jObject.optString("title");
			data.content = jObject.optString("content");
			data.imageUrl = jObject.optString("imageUrl");
			data.targetUrl = jObject.optString("targetUrl");
			data.action = jObject.optString("action");
			data.scope = jObject.optString("scope");
			data.shortUrl = jObject.optBoolean("shortUrl");
			
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		
		return data;
	}
}
