/*
 * Maps server JSON to question-and-answer pairs, both read as strings via Utils.getStringFromJson.
 * fromJsonArray converts each array element through fromJson and keeps array order.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportWordData implements Serializable {
	private static final long serialVersionUID = -4683118314017308613L;
	public String question;
	public String answer;

	/**
	 * Returns an empty pair instead of null when given null, so callers always get an object.
	 */
	public static ReportWordData fromJson(JSONObject jsonObject) {
		ReportWordData data = new ReportWordData();
		if (jsonObject == null) {
			return data;
		}
		data.question = Utils.getStringFromJson(jsonObject, "question");
		data.answer = Utils.getStringFromJson(jsonObject, "answer");
		return data;
	}

	public static List fromJsonArray(JSONArray jsonArray) {
		List array = new ArrayList();
		if (jsonArray == null || jsonArray.length() == 0) {
			return array;
		}
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			// A non-object element reaches fromJson as null and is stored as an empty pair, so the
			// list length equals the array length.
			ReportWordData data = fromJson(jsonArray.optJSONObject(i));
			if (data != null) {
				array.add(data);
			}
		}
		return array;

	}
}
