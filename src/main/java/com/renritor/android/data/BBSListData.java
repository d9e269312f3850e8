/*
 * Serializable bean for one forum list entry, with string fields reached through snake_case
 * accessors. Category and goods info arrive as raw JSON strings. get_goods_info and get_cate_info
 * parse those strings with fastjson on every call, fall back to a blank object when the string is
 * empty, and keep the result in a field. getCate_info and setCate_info work on the raw string, not
 * the parsed object.
 */
package com.renritor.android.data;

import com.alibaba.fastjson.JSON;
import com.renritor.android.utils.StringUtils;

import java.io.Serializable;

public class BBSListData implements Serializable {
	private static final long serialVersionUID = -4583033229536967638L;
	private String id;
	private String title;
	private String goodsStatusPkid;
	private String authorUid;
	private String sort;
	private String isLock;
	private String isTop;
	private String publishTime;
	private String createTime;
	private String updateTime;
	private String authorAvatarUrl;
	private String cateInfoJson;
	private String goodsInfoJson;
	private String replyCount;
	private String authorUname;
	private DiscussGoodsInfo discussGoodsInfo;
	private CateInfo cateInfo;

	/**
	 * Parses again on each call, so the object returned is new each time and edits made to an
	 * earlier result are not seen later.
	 */
	public DiscussGoodsInfo get_goods_info() {
		if (!StringUtils.isEmpty(goodsInfoJson))
			discussGoodsInfo = JSON.parseObject(goodsInfoJson,
					DiscussGoodsInfo.class);
		else
			discussGoodsInfo = new DiscussGoodsInfo();
		return discussGoodsInfo;
	}
	
	/**
	 * Same parse-on-every-call pattern as get_goods_info, reading cateInfoJson into a CateInfo.
	 */
	public CateInfo get_cate_info(){
		if (!StringUtils.isEmpty(cateInfoJson))
			cateInfo = JSON.parseObject(cateInfoJson,CateInfo.class);
		else
			cateInfo = new CateInfo();
		return cateInfo;
	}

	/**
	 * Returns the raw JSON text stored by setCate_info, which get_cate_info parses.
	 */
	public String getCate_info() {
		return cateInfoJson;
	}

	public void setCate_info(String cate_info) {
		this.cateInfoJson = cate_info;
	}
	
	/**
	 * The reply count is kept as a string, so any numeric use needs parsing by the caller.
	 */
	public String getReply_count() {
		return replyCount;
	}

	public void setReply_count(String reply_count) {
		this.replyCount = reply_count;
	}

	public String getAuthor_uname() {
		return authorUname;
	}

	public void setAuthor_uname(String author_uname) {
		this.authorUname = author_uname;
	}
	
	/**
	 * Property names follow the accessor names, not the fields; for example setCate_info stores
	 * into cateInfoJson.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setGoods_status_pkid(String goods_status_pkid) {
		this.goodsStatusPkid = goods_status_pkid;
	}

	public void setAuthor_uid(String author_uid) {
		this.authorUid = author_uid;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setIs_lock(String is_lock) {
		this.isLock = is_lock;
	}

	public void setIs_top(String is_top) {
		this.isTop = is_top;
	}

	public void setPublish_time(String publish_time) {
		this.publishTime = publish_time;
	}

	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}

	public void setUpdate_time(String update_time) {
		this.updateTime = update_time;
	}
	
	public void setAuthor_avatar_url(String author_avatar_url) {
		this.authorAvatarUrl = author_avatar_url;
	}
	
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getGoods_status_pkid() {
		return goodsStatusPkid;
	}

	public String getAuthor_uid() {
		return authorUid;
	}

	public String getSort() {
		return sort;
	}

	public String getIs_lock() {
		return isLock;
	}

	public String getIs_top() {
		return isTop;
	}

	public String getPublish_time() {
		return publishTime;
	}

	public String getCreate_time() {
		return createTime;
	}

	public String getUpdate_time() {
		return updateTime;
	}
	
	public String getAuthor_avatar_url(){
		return authorAvatarUrl;
	}
	
}
