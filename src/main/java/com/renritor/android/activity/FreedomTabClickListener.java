/*
 * Switches the add-fans screen between its two content modes by tab: tab 2 shows the web view with
 * the menu URL and a fixed title, tab 0 shows the fragment container with the menu title, and tab
 * 1 does nothing.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.fragment.SimpleWeiShangWapListFragment;
import com.renritor.android.ui.FreedomAddFansView;

class FreedomTabClickListener implements FreedomAddFansView.OnTabClickListener {

	final FreedomAddFansActivity activity;

	FreedomTabClickListener(FreedomAddFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTab1Click(View v) {
	}

	@Override
	public void onTab2Click(View v) {
		activity.titleText.setText("高效加粉");
		activity.webView.setVisibility(View.VISIBLE);
		activity.container.setVisibility(View.GONE);
		activity.webView.loadUrl(activity.menuData.ksjr_url);
	}

	@Override
	public void onTab0Click(View v) {
		activity.container.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.titleText.setText(activity.menuData.title);
		// The list fragment is created and added only on the first tab 0 visit; later visits just
		// show it. Only the add path commits the shared transaction, allowing state loss so the
		// commit does not throw after the activity's state is saved.
		if(activity.listFragment != null) {
			activity.transaction.show(activity.listFragment);
		} else {
			activity.listFragment = SimpleWeiShangWapListFragment.newInstanse(activity.menuData);
			activity.transaction.add(R.id.container, activity.listFragment);
			activity.transaction.commitAllowingStateLoss();
		}
	}

}
