// Stand-in for StickyListHeaders 1.x (com.emilsjolander.components.stickylistheaders).
// The app's list with its header views; its adapter has no section headers, so the list is a plain ListView.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
	}
}
