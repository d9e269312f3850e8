/*
 * Holds one discussion post as strings, with snake_case accessors named after its JSON keys so
 * fastjson can bind them. Three fields keep raw JSON text: content, goods info and category info.
 * The methods get_content, get_goods_info and get_cate_info parse that text again on every call.
 * Each call stores the new result in a field and returns a fresh object rather than a shared one.
 */
package com.renritor.android.data;

import com.alibaba.fastjson.JSON;
import com.renritor.android.utils.ListUtils;
import com.renritor.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscussInfo implements Serializable {

	private String discussId;

	public void setId(String id) {
		this.discussId = id;
	}

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	private String goodsStatusPkid;

	public void setGoods_status_pkid(String pkid) {
		this.goodsStatusPkid = pkid;
	}

	private String authorUid;

	public void setAuthor_uid(String id) {
		this.authorUid = id;
	}

	private String sort;

	public void setSort(String sort) {
		this.sort = sort;
	}

	private String isLock;

	public void setIs_lock(String isLock) {
		this.isLock = isLock;
	}

	private String isTop;

	public void setIs_top(String isTop) {
		this.isTop = isTop;
	}

	private String replyCount;

	public void setReply_count(String count) {
		this.replyCount = count;
	}

	private String publishTime;

	public void setPublish_time(String time) {
		this.publishTime = time;
	}

	private String createTime;

	public void setCreate_time(String time) {
		this.createTime = time;
	}

	private String updateTime;

	public void setUpdate_time(String time) {
		this.updateTime = time;
	}

	private String authorUname;

	public void setAuthor_uname(String name) {
		this.authorUname = name;
	}

	private String authorAvatarUrl;

	public void setAuthor_avatar_url(String url) {
		this.authorAvatarUrl = url;
	}

	public String getId() {
		return discussId;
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

	public String getReply_count() {
		return replyCount;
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

	public String getAuthor_uname() {
		return authorUname;
	}

	public String getAuthor_avatar_url() {
		return authorAvatarUrl;
	}

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Rebuilt by get_content on every call; setContent does not touch it.
	 */
	private List contentList;

	/**
	 * Starts from a new empty list each time, so an empty or missing content string yields an
	 * empty list rather than null; otherwise content is parsed as a JSON array of ContentEntity
	 * items, and malformed text is not caught here.
	 */
	public List get_content() {
		contentList = new ArrayList();
		if (!StringUtils.isEmpty(content) && ListUtils.isEmpty(contentList)) {
			List content_list = JSON.parseArray(content, ContentEntity.class);
			if (!ListUtils.isEmpty(content_list)) {
				contentList.addAll(content_list);
			}
		}
		return contentList;
	}

	private DiscussGoodsInfo goodsInfo;

	public DiscussGoodsInfo get_goods_info() {
		// An empty goods_info string yields a blank DiscussGoodsInfo rather than null.
		if (!StringUtils.isEmpty(goodsInfoJson)) {
			goodsInfo = JSON.parseObject(goodsInfoJson,
					DiscussGoodsInfo.class);
		} else {
			goodsInfo = new DiscussGoodsInfo();
		}
		return goodsInfo;
	}
	
	/**
	 * Raw category JSON; get_cate_info parses it, and an empty string gives a blank CateInfo.
	 */
	private String cateInfoJson;
	
	public String getCate_info(){
		return cateInfoJson;
	}
	
	public void setCate_info(String cateInfoJson){
		this.cateInfoJson = cateInfoJson;
	}
	
	private CateInfo cateInfo;
	
	public CateInfo get_cate_info(){
		if (!StringUtils.isEmpty(cateInfoJson)) {
			this.cateInfo = JSON.parseObject(cateInfoJson, CateInfo.class);
		}else{
			cateInfo = new CateInfo();
		}
		return cateInfo;
	}

	/**
	 * Set through setGoods_info from the goods_info key and parsed on demand by get_goods_info.
	 */
	private String goodsInfoJson;

	public String getGoods_info() {
		return goodsInfoJson;
	}

	public void setGoods_info(String json_str) {
		this.goodsInfoJson = json_str;
	}

}
