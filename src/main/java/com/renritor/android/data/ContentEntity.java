/*
 * Serializable pair of an integer type and a string value, read and written through plain
 * accessors.
 */
package com.renritor.android.data;

import java.io.Serializable;

public class ContentEntity implements Serializable {
	private int type;
	private String value;

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}
}
