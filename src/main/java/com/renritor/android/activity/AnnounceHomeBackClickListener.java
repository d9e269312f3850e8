/*
 * Click handler that sends a view click to the home activity's back-press handling.
 */
package com.renritor.android.activity;

import android.view.View;

class AnnounceHomeBackClickListener implements View.OnClickListener
{
	final AnnounceHomeActivity activity;
	
	AnnounceHomeBackClickListener(AnnounceHomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
