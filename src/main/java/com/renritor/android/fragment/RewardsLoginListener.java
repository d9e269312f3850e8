/*
 * Click handler on RewardsFragment that opens LoginOrSignActivity from the fragment's host
 * activity.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.LoginOrSignActivity;

class RewardsLoginListener implements View.OnClickListener {
	final RewardsFragment fragment;

	RewardsLoginListener(RewardsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LoginOrSignActivity.startActivity(fragment.getActivity());
	}
}
