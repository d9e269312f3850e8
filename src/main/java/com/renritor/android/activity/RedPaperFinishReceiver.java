/*
 * Broadcast receiver that closes the red paper screen on the red_paper_finish action.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperFinishReceiver extends BroadcastReceiver
{
	final RedPaperActivity activity;
	
	RedPaperFinishReceiver(RedPaperActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Calling equals on the action requires the broadcast to carry a non-null action.
		if(action.equals("red_paper_finish"))
		{
			activity.finish();
		}
	}
}
