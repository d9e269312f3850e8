/*
 * Result callback for Weibo actions: a string on success, an integer error code on failure.
 */
package com.renritor.android.sns;

public interface MyWeiboListener {
	void onSuccess(String result);

	void onFail(int errorCode);
}
