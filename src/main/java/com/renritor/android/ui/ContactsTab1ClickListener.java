/*
 * Tab click handler that marks index 1 selected in the ContactsView, then forwards the click to
 * onTab1Click.
 */
package com.renritor.android.ui;

import android.view.View;

class ContactsTab1ClickListener implements View.OnClickListener {

	ContactsTab1ClickListener(ContactsView v) {
		view = v;
	}

	public void onClick(View v) {
		view.setTabSelection(1);
		view.tabClickListener.onTab1Click(v);
	}

	final ContactsView view;

}
