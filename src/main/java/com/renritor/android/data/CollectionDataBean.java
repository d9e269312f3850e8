/*
 * Serializable holder for one favourites record: the saved object's ids and type plus goods, image
 * and article details, with every value kept as a String. Each field has a plain getter and setter
 * pair. The accessors use the snake_case key names listed below, while the fields are camelCase,
 * so the property names exposed through the accessors are the snake_case ones.
 */
package com.renritor.android.data;

import java.io.Serializable;

/**
 * param
 * "id"=>"收藏id",
 * "user_id"=>"收藏人id",
 * "object_id"=>"所收藏对象id",
 * "object_type"=>"所收藏对象类型  0 文章  1 百家  ",
 * "is_del"=>"是否删除",
 * "create_time"=>"收藏时间",
 * "update_time"=>"更新时间",
 * "device_id"=>"设备id",
 * "goods_title"=>"商品标题",
 * "goods_desc"=>"商品描述",
 * "goods_shop"=>"商品店铺",
 * "goods_image_path"=>"商品图片地址",
 * "goods_price"=>"商品价格",
 * "goods_url"=>"商品url",
 * "image_path"=>"图片地址",
 * "image_desc"=>"图片描述",
 * "article_title"=>"文章标题"
 * 
 * @category描述：收藏bean
 *
 */
public class CollectionDataBean implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -596757835877073299L;
	/**
	 * All fields start null and change only through setters. Nothing is validated or converted, so
	 * numeric ids, flags and times stay in whatever text form the setter received.
	 */
	private String id;
	private String userId;
	private String objectId;
	/**
	 * Kept as text, so the type codes must be compared as strings such as "0", not as numbers.
	 */
	private String objectType;
	private String isDel;//是否删除
	/**
	 * createTime and updateTime are raw strings; no date format is enforced here.
	 */
	private String createTime;
	private String updateTime;
	private String deviceId;
	private String goodsTitle;
	private String goodsDesc;
	private String goodsShop;
	private String goodsImagePath;
	private String goodsPrice;
	private String goodsUrl;
	private String imagePath;
	private String imageDesc;
	private String articleTitle;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Accessor names differ from field names: getUser_id and setUser_id read and write userId, and
	 * every multi-word field below follows the same pattern.
	 */
	public String getUser_id() {
		return userId;
	}
	public void setUser_id(String user_id) {
		this.userId = user_id;
	}
	public String getObject_id() {
		return objectId;
	}
	public void setObject_id(String object_id) {
		this.objectId = object_id;
	}
	public String getObject_type() {
		return objectType;
	}
	public void setObject_type(String object_type) {
		this.objectType = object_type;
	}
	public String getIs_del() {
		return isDel;
	}
	public void setIs_del(String is_del) {
		this.isDel = is_del;
	}
	public String getCreate_time() {
		return createTime;
	}
	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}
	public String getUpdate_time() {
		return updateTime;
	}
	public void setUpdate_time(String update_time) {
		this.updateTime = update_time;
	}
	public String getDevice_id() {
		return deviceId;
	}
	public void setDevice_id(String device_id) {
		this.deviceId = device_id;
	}
	public String getGoods_title() {
		return goodsTitle;
	}
	public void setGoods_title(String goods_title) {
		this.goodsTitle = goods_title;
	}
	public String getGoods_desc() {
		return goodsDesc;
	}
	public void setGoods_desc(String goods_desc) {
		this.goodsDesc = goods_desc;
	}
	public String getGoods_shop() {
		return goodsShop;
	}
	public void setGoods_shop(String goods_shop) {
		this.goodsShop = goods_shop;
	}
	public String getGoods_image_path() {
		return goodsImagePath;
	}
	public void setGoods_image_path(String goods_image_path) {
		this.goodsImagePath = goods_image_path;
	}
	public String getGoods_price() {
		return goodsPrice;
	}
	public void setGoods_price(String goods_price) {
		this.goodsPrice = goods_price;
	}
	public String getGoods_url() {
		return goodsUrl;
	}
	public void setGoods_url(String goods_url) {
		this.goodsUrl = goods_url;
	}
	public String getImage_path() {
		return imagePath;
	}
	public void setImage_path(String image_path) {
		this.imagePath = image_path;
	}
	public String getImage_desc() {
		return imageDesc;
	}
	public void setImage_desc(String image_desc) {
		this.imageDesc = image_desc;
	}
	public String getArticle_title() {
		return articleTitle;
	}
	public void setArticle_title(String article_title) {
		this.articleTitle = article_title;
	}
	
	
}
