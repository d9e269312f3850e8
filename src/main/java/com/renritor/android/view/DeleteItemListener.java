/*
 * Forwards the drag adapter's delete-item callback to the owning channel view, which removes the
 * given item view and position from its drag grid.
 */
package com.renritor.android.view;

import android.view.View;

import com.renritor.android.adapter.DragAdapter;

class DeleteItemListener implements DragAdapter.OnDeleteItemListener {
	private MyChannelView view;
	DeleteItemListener(MyChannelView view){
		this.view = view;
	}

	@Override
	public void onDeleteItem(int position,View view) {
		this.view.deleteItem(this.view.dragGrid, view, position);
	}
}
