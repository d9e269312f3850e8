// Stand-in for Umeng feedback (com.umeng.fb.model).
// The feedback thread; the feedback service can't be reached, so a sync sends nothing and brings no developer
// reply.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public interface SyncListener {
		void onReceiveDevReply(List<String> replies);

		void onSendUserReply(List<String> replies);
	}

	public void addUserReply(String content) {
	}

	public void sync(SyncListener listener) {
		listener.onReceiveDevReply(new ArrayList<String>());
	}
}
