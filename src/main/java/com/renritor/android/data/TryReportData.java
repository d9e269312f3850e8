/*
 * Parses trial-report list items from JSON, each with its images and a nested user, and turns the
 * user's group and the report's age into display text.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试用报告
 */
public class TryReportData implements Serializable {
	private static final long serialVersionUID = -3040236682798556113L;
	public long id;
	public long report_id;// 报告ID
	public long create_time;// 报告创建时间
	public int count;// 图片数量
	public String desc;// 描述
	public List imgs = new ArrayList();
	public TryReportUserData user = new TryReportUserData();

	/**
	 * Returns an empty list for a null or empty array; fromJson never yields null, so each
	 * element, even one that is not an object, adds an entry.
	 */
	public static List fromJsonArray(JSONArray jobj) {
		List list = new ArrayList();
		if (jobj == null || jobj.length() == 0) {
			return list;
		}
		int count = jobj.length();
		for (int i = 0; i < count; i++) {
			TryReportData report = fromJson(jobj.optJSONObject(i));
			if (report != null) {
				list.add(report);
			}
		}
		return list;
	}

	public static TryReportData fromJson(JSONObject jobj) {
		TryReportData report = new TryReportData();
		if (jobj != null) {
			report.id = Utils.getLongFromJsonString(jobj, "id");
			report.report_id = Utils.getLongFromJsonString(jobj, "report_id");
			// Scaled by 1000 before it is stored, e.g. 1500 becomes 1500000, and getDate passes
			// that scaled value to Utils.timeToNow.
			report.create_time = Utils.getLongFromJsonString(jobj, "create_time") * 1000;
			report.count = Utils.getIntFromJsonString(jobj, "count");
			report.desc = Utils.getStringFromJson(jobj, "desc");
			JSONArray array = jobj.optJSONArray("imgs");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					report.imgs.add(array.optString(i));
				}
			}
			report.user = TryReportUserData.fromJson(jobj.optJSONObject("user"));
		}
		return report;
	}

	/**
	 * 用户类型
	 */
	public String getUserType() {
		// Group 1 maps to "团长", 2 to "卖家", and 0 or any other value to "用户".
		return user.tuan_group == 0 ? "用户"
				: user.tuan_group == 1 ? "团长" : user.tuan_group == 2 ? "卖家" : "用户";
	}

	/**
	 * 获取创建时间距今的描述
	 */
	public String getDate() {
		return Utils.timeToNow(create_time);
	}
}
