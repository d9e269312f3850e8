/*
 * Tab click handler that marks index 2 selected in the ContactsView, then forwards the click to
 * onTab3Click.
 */
package com.renritor.android.ui;

import android.view.View;

class ContactsTab3ClickListener implements View.OnClickListener {

	ContactsTab3ClickListener(ContactsView v) {
		view = v;
	}

	public void onClick(View v) {
		view.setTabSelection(2);
		view.tabClickListener.onTab3Click(v);
	}
	final ContactsView view;
	
}
