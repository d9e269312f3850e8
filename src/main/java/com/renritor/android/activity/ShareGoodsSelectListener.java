/*
 * After a share target is chosen on the main screen, builds a parameter string and starts
 * EditShareProgressActivity.shareGoods with the chosen id, then hides unusedLayout. shareIcon and
 * selectFile are not used.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog.OnSelectShareListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class ShareGoodsSelectListener implements OnSelectShareListener {
	final NewMainActivity activity;

	ShareGoodsSelectListener(NewMainActivity activity) {
		this.activity = activity;
	}

	public void onSelectShare(int selectId, String shareIcon, String selectFile)

	{
		Account.get();
		String time = new SimpleDateFormat("HH:mm").format(new Date());
		// Six ints in the order M, O, Q, P, R, N, plus the HH:mm time, joined by hyphens: 1 to 6
		// at 14:05 give "1-2-3-4-5-6-14:05".
		String param = activity.unusedIntM + "-" + activity.unusedIntO + "-"
				+ activity.unusedIntQ + "-" + activity.unusedIntP + "-"
				+ activity.unusedIntR + "-" + activity.unusedIntN + "-" + time;
		EditShareProgressActivity.shareGoods(activity, selectId, param, 103);
		activity.unusedLayout.setVisibility(View.GONE);
	}
}
