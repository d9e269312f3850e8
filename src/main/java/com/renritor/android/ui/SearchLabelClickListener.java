/*
 * Click handler for a search label that asks the SearchActivity to load tags. A label with
 * is_search 1 calls getAllTag with 8 and its own id. Any other label is first added to search
 * history, then calls getAllTag with 4 and 45.
 */
package com.renritor.android.ui;

import android.view.View;

import com.renritor.android.activity.SearchActivity;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;

class SearchLabelClickListener implements View.OnClickListener {

	SearchLabelClickListener(SearchLabelLayout parent, SearchLabel l) {
		this.layout = parent;
		this.label = l;
	}

	@Override
	public void onClick(View v) {
		// layout.context must be a SearchActivity in both branches, or the cast fails.
		if (label.is_search == 1)
			((SearchActivity) layout.context).getAllTag(8, label.name, label.id);
		else {
			SearchLabelHelper.get(layout.context).addHistory(label.name);
			((SearchActivity) layout.context).getAllTag(4, label.name, 45);
		}
	}

	final SearchLabelLayout layout;
	final SearchLabel label;

}
