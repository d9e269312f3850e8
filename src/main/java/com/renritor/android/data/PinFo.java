/*
 * Holds one post record as plain string fields behind underscore-named accessors; for example,
 * getBbs_id reads bbsId. Nothing here parses or checks the values.
 */
package com.renritor.android.data;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
 * shape, and adding or renaming a field changes it.
 */
public class PinFo implements Serializable{
	private String imgId;
	private String id;
	/**
	 * Every field stays null until its setter runs, so readers must handle null for any value that
	 * was never supplied.
	 */
	private String flor;
	private String createTime;
	private String updateTime;
	private String pid;
	private String bbsId;
	private String word;
	private String authorUid;
	private String authorUname;
	
	
	public String getAuthor_uname() {
	    return this.authorUname;
	  }

	  public void setAuthor_uname(String authorUname) {
	    this.authorUname = authorUname;
	  }


	  public String getAuthor_uid() {
	     return this.authorUid;
	   }

	   public void setAuthor_uid(String authorUid) {
	     this.authorUid = authorUid;
	   }


	  public String getBbs_id() {
	    return this.bbsId;
	  }

	  public void setBbs_id(String bbsId) {
	    this.bbsId = bbsId;
	  }


	  public String getCreate_time() {
	    return this.createTime;
	  }

	  public void setCreate_time(String createTime) {
	    this.createTime = createTime;
	  }


	  public String getFlor() {
	    return this.flor;
	  }

	  public void setFlor(String flor) {
	    this.flor = flor;
	  }


	  public String getId() {
	    return this.id;
	  }

	  public void setId(String id) {
	    this.id = id;
	  }


	  public String getImg_id() {
	    return this.imgId;
	  }

	  public void setImg_id(String imgId) {
	    this.imgId = imgId;
	  }


	  public String getPid() {
	    return this.pid;
	  }

	  public void setPid(String pid) {
	    this.pid = pid;
	  }


	  public String getUpdate_time() {
	    return this.updateTime;
	  }

	  public void setUpdate_time(String updateTime) {
	    this.updateTime = updateTime;
	  }


	  public String getWord() {
	    return this.word;
	  }

	  public void setWord(String word) {
	    this.word = word;
	  }
}
