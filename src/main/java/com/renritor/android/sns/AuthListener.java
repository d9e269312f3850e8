/*
 * Login result callback: the SNSUser on success, an integer error code on failure.
 */
package com.renritor.android.sns;

public interface AuthListener {
	void onSuccess(SNSUser user);

	void onFail(int errorCode);
}
