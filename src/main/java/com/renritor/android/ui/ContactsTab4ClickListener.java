/*
 * Tab click handler that marks index 2 selected in the ContactsView, then forwards the click to
 * onTab4Click on its tabClickListener.
 */
package com.renritor.android.ui;

import android.view.View;

class ContactsTab4ClickListener implements View.OnClickListener {
	
	ContactsTab4ClickListener(ContactsView v) {
		view = v;
	}

	@Override
	public void onClick(View v) {
		view.setTabSelection(2);
		view.tabClickListener.onTab4Click(v);
		
	}
	final ContactsView view;

}
