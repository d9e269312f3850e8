/*
 * Serializable comment model whose values are all Strings, with the post info held as raw JSON
 * text that is parsed on demand.
 */
package com.renritor.android.data;

import com.alibaba.fastjson.JSON;
import com.renritor.android.utils.StringUtils;

import java.io.Serializable;

/**
 * @category描述：评论的model
 *
 */
public class CommentsDatas implements Serializable{
	private static final long serialVersionUID = 6486966900255504262L;
	/**
	 * Every field is read and written only through snake_case accessors, with no conversion.
	 */
	private String authorAvatarUrl;
	private String authorUid;
	private String authorUname;
	private String bbsId;
	private String createTime;
	private String id;
	private String imgId;
	private String imgUrl;
	private String pid;
	private String updateTime;
	private String word;
	private String isLock;
	private String flor;
	
	public String getFlor() {
		return flor;
	}
	public void setFlor(String flor) {
		this.flor = flor;
	}
	/**
	 * getPinfo and setPinfo work on the raw JSON text, not on the parsed object.
	 */
	public String getPinfo() {
		return pinfoJson;
	}
	public void setPinfo(String pinfo) {
		this.pinfoJson = pinfo;
	}
	/**
	 * Parses pinfoJson with fastjson on every call and stores the result in pinfo, so repeated
	 * calls return new objects and the field holds only the latest parse. A null or empty string,
	 * as judged by StringUtils.isEmpty, gives a fresh empty PinFo.
	 */
	public PinFo get_pinfo() {
		if(!StringUtils.isEmpty(pinfoJson)){
			pinfo = JSON.parseObject(pinfoJson, PinFo.class);
		}else{
			pinfo = new PinFo();
		}
		return pinfo;
	}
	
	/**
	 * pinfo acts as a cache that only get_pinfo refreshes; setPinfo replaces the text but does not
	 * clear it.
	 */
	private String pinfoJson;
	private PinFo pinfo;
	public String getIs_lock() {
		return isLock;
	}
	public void setIs_lock(String is_lock) {
		this.isLock = is_lock;
	}
	public void setAuthor_avatar_url(String author_avatar_url) {
		this.authorAvatarUrl = author_avatar_url;
	}
	public void setAuthor_uid(String author_uid) {
		this.authorUid = author_uid;
	}
	public void setAuthor_uname(String author_uname) {
		this.authorUname = author_uname;
	}
	public void setBbs_id(String bbs_id) {
		this.bbsId = bbs_id;
	}
	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg_id(String img_id) {
		this.imgId = img_id;
	}
	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setUpdate_time(String update_time) {
		this.updateTime = update_time;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getAuthor_avatar_url() {
		return authorAvatarUrl;
	}
	public String getAuthor_uid() {
		return authorUid;
	}
	public String getAuthor_uname() {
		return authorUname;
	}
	public String getBbs_id() {
		return bbsId;
	}
	public String getCreate_time() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public String getImg_id() {
		return imgId;
	}
	public String getImg_url() {
		return imgUrl;
	}
	public String getPid() {
		return pid;
	}
	public String getUpdate_time() {
		return updateTime;
	}
	public String getWord() {
		return word;
	}
	
	
	
}
