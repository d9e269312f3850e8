/*
 * Tab click handler that marks index 2 selected in the ContactsView, then forwards the click to
 * onTab2Click.
 */
package com.renritor.android.ui;

import android.view.View;

class ContactsTab2ClickListener implements View.OnClickListener {

	ContactsTab2ClickListener(ContactsView v) {
		view = v;
	}

	public void onClick(View v) {
		view.setTabSelection(2);
		view.tabClickListener.onTab2Click(v);
	}
	final ContactsView view;
	
}
