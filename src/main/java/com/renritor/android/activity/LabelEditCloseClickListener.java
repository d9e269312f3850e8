/*
 * Click handler that closes the label edit screen by finishing the activity and doing nothing
 * else.
 */
package com.renritor.android.activity;

import android.view.View;

class LabelEditCloseClickListener implements View.OnClickListener{
	final LabelEditActivity activity;

	LabelEditCloseClickListener( final LabelEditActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.finish();
	}
}
