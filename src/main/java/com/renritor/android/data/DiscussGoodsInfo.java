/*
 * Holds a discussion's goods reference as strings; the snake_case accessor names match the JSON
 * keys, which lets fastjson fill it in DiscussInfo.get_goods_info.
 */
package com.renritor.android.data;

import java.io.Serializable;

public class DiscussGoodsInfo implements Serializable {

	private String recommendReason;

	public void setGoods_status_pkid(String pkid) {
		this.goodsStatusPkid = pkid;
	}

	private String goodsStatusPkid;

	public void setGoods_id(String id) {
		this.goodsId = id;
	}

	private String goodsId;

	public void setRecommend_reason(String reason) {
		this.recommendReason = reason;
	}

	public String getGoods_status_pkid() {
		return goodsStatusPkid;
	}

	public String getGoods_id() {
		return goodsId;
	}

	public String getRecommend_reason() {
		return recommendReason;
	}
}
