/*
 * Plain holder for one coupon, with no parsing of its own. Setters and getters are named in
 * snake_case after the server keys, such as setCou_id and getEnd_time, while the private fields
 * use camelCase. Code that copies JSON values in must therefore call the snake_case accessor for
 * each key. Every value, including counts and times, is a String, so callers parse numbers
 * themselves.
 */
package com.renritor.android.data;

import java.io.Serializable;

public class YouHuiQuandata implements Serializable {
	/**
	 * Each field stays null until its setter runs, and the getters return the stored values
	 * unchanged.
	 */
	private String couId;
	private String totalCount;
	private String usedCount;
	private String name;
	private String description;
	private String intro;
	private String buyNum;
	private String givingNum;
	private String endTime;
	private String createTime;
	private String couUserPkid;
	private String status;
	
	public void setCou_id(String cou_id) {
		this.couId = cou_id;
	}
	public void setTotal_count(String total_count) {
		this.totalCount = total_count;
	}
	public void setUsed_count(String used_count) {
		this.usedCount = used_count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setBuy_num(String buy_num) {
		this.buyNum = buy_num;
	}
	public void setGiving_num(String giving_num) {
		this.givingNum = giving_num;
	}
	public void setEnd_time(String end_time) {
		this.endTime = end_time;
	}
	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}
	public void setCou_user_pkid(String cou_user_pkid) {
		this.couUserPkid = cou_user_pkid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/*getter*/
	public String getCou_id() {
		return couId;
	}
	public String getTotal_count() {
		return totalCount;
	}
	public String getUsed_count() {
		return usedCount;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getIntro() {
		return intro;
	}
	public String getBuy_num() {
		return buyNum;
	}
	public String getGiving_num() {
		return givingNum;
	}
	public String getEnd_time() {
		return endTime;
	}
	public String getCreate_time() {
		return createTime;
	}
	public String getCou_user_pkid() {
		return couUserPkid;
	}
	public String getStatus() {
		return status;
	}
}
