/*
 * Starts EditShareHomeActivity with the chosen share. The callback's type, url, path order becomes
 * url, path, type there, and the Account.get() result is not used.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog.OnSelectShareListener;

class ShareSelectListener implements OnSelectShareListener {
	final MyScoreDetailActivity activity;

	ShareSelectListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onSelectShare(int shareType, String shareImageUrl,
			String shareImageLocPath) {
		Account.get();

		EditShareHomeActivity.startActivity(
				activity, shareImageUrl, shareImageLocPath, shareType);

	}
}
