/*
 * Serializable holder for a collection reply: an error code and message, both kept as strings, and
 * a list of CollectionDataBean entries, read and written only through plain getters and setters.
 */
package com.renritor.android.data;

import java.io.Serializable;
import java.util.List;

public class AllCollectionBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps saved objects readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 3222941687253713920L;
	private String errno;
	private String errmsg;
	private List<CollectionDataBean> collectionDataBean;
	public String getErrno() {
		return errno;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public List<CollectionDataBean> getCollectionDataBean() {
		return collectionDataBean;
	}
	public void setCollectionDataBean(List<CollectionDataBean> collectionDataBean) {
		this.collectionDataBean = collectionDataBean;
	}
}
