/*
 * Serializable bean holding goods-sharing details as private fields with plain getters and setters
 * and no other logic. Fields are declared next to their accessors rather than in one block, so
 * tg_fanli_price, used by the first accessor pair, is declared further down. ShareGoodsInfoData_v2
 * overrides the step and price accessors, so on those instances getStep and getPrice read fields
 * other than the ones here.
 */
package com.renritor.android.data;

import java.io.Serializable;
import java.util.List;

public class ShareGoodsInfoData implements Serializable {
	private static final long serialVersionUID = -9218720693300511615L;

	public float getTg_fanli_price() {
		return tg_fanli_price;
	}

	public void setTg_fanli_price(float tg_fanli_price) {
		this.tg_fanli_price = tg_fanli_price;
	}

	private float c_price;

	public float getC_price() {
		return c_price;
	}

	public void setC_price(float c_price) {
		this.c_price = c_price;
	}

	private int goods_id;

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	private int type;
	private float tg_fanli_price;

	private String goods_status_pkid;

	public String getGoods_status_pkid() {
		return goods_status_pkid;
	}

	public void setGoods_status_pkid(String goods_status_pkid) {
		this.goods_status_pkid = goods_status_pkid;
	}

	/**
	 * Separate from the youhui field in ShareGoodsInfoData_v2; setting one does not change the
	 * other.
	 */
	private YouhuiContentData youhuiContentData;

	public YouhuiContentData getYouhuiContentData() {
		return youhuiContentData;
	}

	public void setYouhuiContentData(YouhuiContentData youhuiContentData) {
		this.youhuiContentData = youhuiContentData;
	}

	private String goods_desc;

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Raw List with no element type, so callers cast each element themselves.
	 */
	private List couponsData;
	private String goods_url;
	private String step;
	private String imageUrl;
	private String price;
	private String youhui_info_lianjie;

	private String youhuijiane;

	public String getYouhuijiane() {
		return youhuijiane;
	}

	public void setYouhuijiane(String youhuijiane) {
		this.youhuijiane = youhuijiane;
	}

	public List getCouponsData() {
		return couponsData;
	}

	public void setCouponsData(List couponsData) {
		this.couponsData = couponsData;
	}

	public String getGoods_url() {
		return goods_url;
	}

	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}

	/**
	 * Called on a ShareGoodsInfoData_v2, this returns that object's stepValue, and the step field
	 * here keeps its previous value.
	 */
	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getYouhui_info_lianjie() {
		return youhui_info_lianjie;
	}

	public void setYouhui_info_lianjie(String youhui_info_lianjie) {
		this.youhui_info_lianjie = youhui_info_lianjie;
	}

}
