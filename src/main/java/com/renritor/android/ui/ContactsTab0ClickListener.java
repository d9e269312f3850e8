/*
 * Tab click handler that marks index 0 selected in the ContactsView, then forwards the click to
 * its tabClickListener.
 */
package com.renritor.android.ui;

import android.view.View;

class ContactsTab0ClickListener implements View.OnClickListener {

	ContactsTab0ClickListener(ContactsView v) {
		view = v;
	}

	@Override
	public void onClick(View v) {
		view.setTabSelection(0);
		// tabClickListener must be set before any click, since it is called without a null check.
		view.tabClickListener.onTab0Click(v);
	}

	final ContactsView view;

}
