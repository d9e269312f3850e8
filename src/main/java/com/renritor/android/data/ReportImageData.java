/*
 * Turns server JSON into report image entries, each holding a question, an image URL, a
 * description and an id, all read as strings through Utils.getStringFromJson. fromJsonArray calls
 * fromJson on each element and keeps the results in array order.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportImageData implements Serializable {
	private static final long serialVersionUID = 6917346200433395863L;
	public String question;
	public String img_url;
	public String img_desc;
	public String img_id;

	/**
	 * A null object yields an empty instance with every field null, so this method never returns
	 * null.
	 */
	public static ReportImageData fromJson(JSONObject jsonObject) {
		ReportImageData data = new ReportImageData();
		if (jsonObject == null) {
			return data;
		}
		data.question = Utils.getStringFromJson(jsonObject, "question");
		data.img_url = Utils.getStringFromJson(jsonObject, "img_url");
		data.img_desc = Utils.getStringFromJson(jsonObject, "img_desc");
		data.img_id = Utils.getStringFromJson(jsonObject, "img_id");
		return data;
	}

	public static List fromJsonArray(JSONArray jsonArray) {
		List array = new ArrayList();
		if (jsonArray == null || jsonArray.length() == 0) {
			return array;
		}
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			// optJSONObject gives null for an element that is not an object, and that element
			// becomes an empty entry in the list rather than being skipped.
			ReportImageData data = fromJson(jsonArray.optJSONObject(i));
			if (data != null) {
				array.add(data);
			}
		}
		return array;

	}
}
