package com.renritor.android.data;

import java.io.Serializable;

public class PinFo implements Serializable{
	private String imgId;
	private String id;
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

	  public void setAuthor_uname(String paramString) {
	    this.authorUname = paramString;
	  }


	  public String getAuthor_uid() {
	     return this.authorUid;
	   }

	   public void setAuthor_uid(String paramString) {
	     this.authorUid = paramString;
	   }


	  public String getBbs_id() {
	    return this.bbsId;
	  }

	  public void setBbs_id(String paramString) {
	    this.bbsId = paramString;
	  }


	  public String getCreate_time() {
	    return this.createTime;
	  }

	  public void setCreate_time(String paramString) {
	    this.createTime = paramString;
	  }


	  public String getFlor() {
	    return this.flor;
	  }

	  public void setFlor(String paramString) {
	    this.flor = paramString;
	  }


	  public String getId() {
	    return this.id;
	  }

	  public void setId(String paramString) {
	    this.id = paramString;
	  }


	  public String getImg_id() {
	    return this.imgId;
	  }

	  public void setImg_id(String paramString) {
	    this.imgId = paramString;
	  }


	  public String getPid() {
	    return this.pid;
	  }

	  public void setPid(String paramString) {
	    this.pid = paramString;
	  }


	  public String getUpdate_time() {
	    return this.updateTime;
	  }

	  public void setUpdate_time(String paramString) {
	    this.updateTime = paramString;
	  }


	  public String getWord() {
	    return this.word;
	  }

	  public void setWord(String paramString) {
	    this.word = paramString;
	  }
}
