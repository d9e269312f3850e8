/*
 * Extended goods-sharing record that adds order, payment, report and coupon state to
 * ShareGoodsInfoData as string and int fields with bean-style accessors. It redirects the
 * inherited step and price accessors to its own stepValue and priceValue fields, so the parent's
 * step and price fields stay untouched on these objects. Coupon details arrive as a JSON string in
 * coupons, and get_coupons turns that string into a CouponsData with fastjson when asked.
 */
package com.renritor.android.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renritor.android.utils.StringUtils;

import java.io.Serializable;

public class ShareGoodsInfoData_v2 extends ShareGoodsInfoData implements Serializable {
	private static final long serialVersionUID = 6184062753987488468L;
	private String id;
	private String user_id;
	private String end_time;
	/**
	 * Backs the overridden setStep and getStep; the inherited private step field is never written
	 * through this class.
	 */
	private String stepValue;
	private String apply_status;
	private String is_yjt;
	/**
	 * Backs the overridden setPrice and getPrice, in place of the parent's price field.
	 */
	private String priceValue;
	private String m_price;
	private String create_time;
	private String jietu1;
	private String jietu2;
	private String jietu3;
	private String is_dakuan;
	private String is_xiadan;
	private String pay_money_num;
	private String yjt_fanli_price;
	private String jietu_is_qualified;
	private String update_rand;
	private String cou_user_pkid;
	
	private String nums;
	private String tb_price;
	private String fl_price;
	private String pay;
	private String zongji;
	private String goods_name;
	private String true_end_time;
	private String goods_image_url;
	/**
	 * These int fields stay 0 until their setters run.
	 */
	private int is_me_report;
	private int my_report_is_qualified;
	private int is_me_show_order;
	private int goods_step_is_change;
	private String order_id;
	/**
	 * Distinct from the inherited youhuiContentData; each field has its own accessors.
	 */
	private YouhuiContentData youhui;
	private String coupons;
	/**
	 * Written only by get_coupons, which replaces it on every call, so its old value is never
	 * reused.
	 */
	private CouponsData couponsData2;
	
	private String fl_price_a;
	private String fl_price_b;
	private int is_old;
	
	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Overriding both setStep and getStep keeps the pair consistent: a value set here is read back
	 * here and never reaches the superclass field.
	 */
	@Override
	public void setStep(String step) {
		this.stepValue = step;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public void setIs_yjt(String is_yjt) {
		this.is_yjt = is_yjt;
	}

	/**
	 * Same redirection as setStep: the price lands in priceValue, and getPrice below returns it.
	 */
	@Override
	public void setPrice(String price) {
		this.priceValue = price;
	}

	public void setM_price(String m_price) {
		this.m_price = m_price;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setJietu1(String jietu1) {
		this.jietu1 = jietu1;
	}

	public void setJietu2(String jietu2) {
		this.jietu2 = jietu2;
	}

	public void setJietu3(String jietu3) {
		this.jietu3 = jietu3;
	}

	public void setIs_dakuan(String is_dakuan) {
		this.is_dakuan = is_dakuan;
	}

	public void setIs_xiadan(String is_xiadan) {
		this.is_xiadan = is_xiadan;
	}

	public void setPay_money_num(String pay_money_num) {
		this.pay_money_num = pay_money_num;
	}

	public void setYjt_fanli_price(String yjt_fanli_price) {
		this.yjt_fanli_price = yjt_fanli_price;
	}

	public void setJietu_is_qualified(String jietu_is_qualified) {
		this.jietu_is_qualified = jietu_is_qualified;
	}

	public void setUpdate_rand(String update_rand) {
		this.update_rand = update_rand;
	}

	public void setCou_user_pkid(String cou_user_pkid) {
		this.cou_user_pkid = cou_user_pkid;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public void setTb_price(String tb_price) {
		this.tb_price = tb_price;
	}

	public void setFl_price(String fl_price) {
		this.fl_price = fl_price;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setZongji(String zongji) {
		this.zongji = zongji;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setTrue_end_time(String true_end_time) {
		this.true_end_time = true_end_time;
	}

	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	public void setIs_me_report(int is_me_report) {
		this.is_me_report = is_me_report;
	}

	public void setMy_report_is_qualified(int my_report_is_qualified) {
		this.my_report_is_qualified = my_report_is_qualified;
	}

	public void setIs_me_show_order(int is_me_show_order) {
		this.is_me_show_order = is_me_show_order;
	}

	public void setGoods_step_is_change(int goods_step_is_change) {
		this.goods_step_is_change = goods_step_is_change;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setYouhui(YouhuiContentData youhui) {
		this.youhui = youhui;
	}

	/**
	 * Stores the raw JSON text; nothing is parsed until get_coupons is called.
	 */
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	
	/**************************Getters************************************************************/
	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getEnd_time() {
		return end_time;
	}

	@Override
	public String getStep() {
		return stepValue;
	}

	public String getApply_status() {
		return apply_status;
	}

	public String getIs_yjt() {
		return is_yjt;
	}

	@Override
	public String getPrice() {
		return priceValue;
	}

	public String getM_price() {
		return m_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getJietu1() {
		return jietu1;
	}

	public String getJietu2() {
		return jietu2;
	}

	public String getJietu3() {
		return jietu3;
	}

	public String getIs_dakuan() {
		return is_dakuan;
	}

	public String getIs_xiadan() {
		return is_xiadan;
	}

	public String getPay_money_num() {
		return pay_money_num;
	}

	public String getYjt_fanli_price() {
		return yjt_fanli_price;
	}

	public String getJietu_is_qualified() {
		return jietu_is_qualified;
	}

	public String getUpdate_rand() {
		return update_rand;
	}

	public String getCou_user_pkid() {
		return cou_user_pkid;
	}

	public String getNums() {
		return nums;
	}

	public String getTb_price() {
		return tb_price;
	}

	public String getFl_price() {
		return fl_price;
	}

	public String getPay() {
		return pay;
	}

	public String getZongji() {
		return zongji;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getTrue_end_time() {
		return true_end_time;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public int getIs_me_report() {
		return is_me_report;
	}

	public int getMy_report_is_qualified() {
		return my_report_is_qualified;
	}

	public int getIs_me_show_order() {
		return is_me_show_order;
	}

	public int getGoods_step_is_change() {
		return goods_step_is_change;
	}

	public String getOrder_id() {
		return order_id;
	}

	public YouhuiContentData getYouhui() {
		return youhui;
	}

	public String getCoupons() {
		return coupons;
	}

	/**
	 * Builds a fresh CouponsData on each call. Null or empty coupons text returns an empty
	 * CouponsData. Valid text is parsed by fastjson into a new object. If parsing throws
	 * JSONException, the stack trace is printed and the empty object made at the start is
	 * returned.
	 */
	public CouponsData get_coupons() {
		couponsData2 = new CouponsData();
		if (!StringUtils.isEmpty(coupons)) {
			try {
				// The assignment happens only when parsing succeeds, which is why the empty
				// default survives a failed parse.
				couponsData2 = JSON.parseObject(coupons,CouponsData.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return couponsData2;
	}

	public String getFl_price_a() {
		return fl_price_a;
	}

	public void setFl_price_a(String fl_price_a) {
		this.fl_price_a = fl_price_a;
	}

	public String getFl_price_b() {
		return fl_price_b;
	}

	public void setFl_price_b(String fl_price_b) {
		this.fl_price_b = fl_price_b;
	}

	public int getIs_old() {
		return is_old;
	}

	public void setIs_old(int is_old) {
		this.is_old = is_old;
	}

	
	
	
}
