package com.renritor.android.data;

/** 接口回复的外壳 {errno, errmsg, data} */
public class BaseJsonModule<T> {

	public int errno = -1;
	public String errmsg;
	public T data;

}
