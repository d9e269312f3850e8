/*
 * A serializable value holder for a channel id, a time string and a boolean flag, each set through
 * setters.
 */
package com.renritor.android.activity;

import java.io.Serializable;

public class SubscribeObject implements Serializable {
	private int channelId;
	private String time;
	private boolean object;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean getObject() {
		return object;
	}

	public void setObject(boolean object) {
		this.object = object;
	}
}
