/*
 * Turns a long press on a monitor-key item view into a call on that item's action listener,
 * passing the item, its key and its edit mode.
 */
package com.renritor.android.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	ItemLongClickListener(MonitorkeyItemView view){
		this.view = view;
	}
	private final MonitorkeyItemView view;
	@Override
	public boolean onLongClick(View v) {
		boolean handle = false;
		if(view.actionListener!=null){
			view.actionListener.onLongClick(view, view.monitorKey, view.editMode);
			handle = true;
		}
		// Returning false when no action listener is set leaves the long press unconsumed.
		return handle;
	}

}
