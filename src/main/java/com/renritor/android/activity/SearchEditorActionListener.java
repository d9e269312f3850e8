/*
 * Runs a search when the keyboard reports a search or null action with a KeyEvent attached. The
 * trimmed text is saved to history, then getAllTag(4, name, 45) is called.
 */
package com.renritor.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (event != null) {
				String name = activity.searchEdit.getText().toString().trim();
				activity.labelHelper.addHistory(name);
				activity.getAllTag(4, name, 45);
			}
		}
		// Returning false lets the system still apply its default handling of the action.
		return false;
	}

}
