// Stand-in for Umeng update (com.umeng.update).
// The app's callback for an update check.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
