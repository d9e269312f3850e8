/*
 * Click handler that opens the sliding menu on the activity held by a MyHomeFragment.
 */
package com.renritor.android.fragment;

import android.view.View;

class LoginActionListener implements View.OnClickListener {
	final MyHomeFragment fragment;

	LoginActionListener(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingActivity.showMenu();
	}
}
