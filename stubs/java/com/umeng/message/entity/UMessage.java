// Stand-in for Umeng push (com.umeng.message.entity).
// A pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
	public String after_open;
	public String custom;
	public Map<String, String> extra;
}
