/*
 * Passes the picked platform, with the dialog's name and content, to EditShareHomeActivity to
 * compose the share.
 */
package com.renritor.android.activity;

import com.renritor.android.fragment.SelectShareDialog;

class ShareHomeListener implements SelectShareDialog.OnSelectShareListener {
	final ShareHomeActivity activity;

	ShareHomeListener(ShareHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectShare(int shareType, String name, String content) {
		EditShareHomeActivity.startActivity(activity, name, content, shareType);
	}
}
