/*
 * Click handler for the integral record list that reacts to no click: onItemClick is empty and the
 * activity reference is only stored.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

class IntegralRecordItemNoopListener implements AdapterView.OnItemClickListener {
	final IntegralRecordActivity activity;

	IntegralRecordItemNoopListener( final IntegralRecordActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) {
	}
}
