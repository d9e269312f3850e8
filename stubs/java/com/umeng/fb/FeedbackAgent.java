// Stand-in for Umeng feedback (com.umeng.fb).
// Holds the user's contact and feedback thread.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private UserInfo userInfo;
	private final Conversation conversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}
}
