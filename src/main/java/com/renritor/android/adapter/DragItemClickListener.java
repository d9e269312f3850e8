/*
 * Forwards a click to the DragAdapter's viewClickListener with the position and view captured at
 * construction, not the clicked view. That listener must be set before any click.
 */
package com.renritor.android.adapter;

import android.view.View;

class DragItemClickListener implements View.OnClickListener {
    final int position;
    final DragAdapter adapter;
    final View view;

    DragItemClickListener(DragAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.viewClickListener.onViewClick(position, view);
    }
}
