/*
 * Serializable category record with an id, a name and two color strings. It is filled through
 * snake_case setters such as setCate_id and read back through the matching getters; BBSListData
 * builds one from its category JSON string.
 */
package com.renritor.android.data;

import java.io.Serializable;

public class CateInfo implements Serializable {
	private int cateId;
	private String cateName;
	private String bgColor;
	private String fgColor;

	public void setCate_id(int cate_id) {
		this.cateId = cate_id;
	}

	public void setCate_name(String cate_name) {
		this.cateName = cate_name;
	}

	public void setBg_color(String bg_color) {
		this.bgColor = bg_color;
	}

	public void setFg_color(String fg_color) {
		this.fgColor = fg_color;
	}

	public int getCate_id() {
		return cateId;
	}

	public String getCate_name() {
		return cateName;
	}

	public String getBg_color() {
		return bgColor;
	}

	public String getFg_color() {
		return fgColor;
	}

}
