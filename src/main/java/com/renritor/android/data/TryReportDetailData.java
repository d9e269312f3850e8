/*
 * Builds one trial-report detail from JSON: its score, intro, creation time, the posting user, and
 * the lists of words and images.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 试用报告详情
 */
public class TryReportDetailData implements Serializable {
	private static final long serialVersionUID = -6182921088709660953L;
	public float all_score;//评分
	public String intro;//描述
	public long create_time;
	public TryReportUserData user;
	public List<ReportWordData> report_word;//文字数组列表（内含对象ReportWordData）
	public List<ReportImageData> report_image;//图片数组列表（内含对象ReportImageData）
	
	/**
	 * Never returns null; for null input every field keeps its default, so user and both lists are
	 * null, while a present object always gets a non-null user from TryReportUserData.fromJson.
	 * create_time is stored as read, without the scaling that TryReportData applies.
	 */
	public static TryReportDetailData fromJson(JSONObject jobj) {
		TryReportDetailData report = new TryReportDetailData();
		if (jobj != null) {
			report.all_score = Utils.getFloatFromJsonString(jobj, "all_score");
			report.intro = Utils.getStringFromJson(jobj, "intro");
			report.create_time = Utils.getLongFromJsonString(jobj, "create_time");
			report.user = TryReportUserData.fromJson(jobj.optJSONObject("user"));
			report.report_word = ReportWordData.fromJsonArray(jobj.optJSONArray("report_word"));
			report.report_image = ReportImageData.fromJsonArray(jobj.optJSONArray("report_image"));
		}
		return report;
	}
}
