/*
 * Broadcast receiver for the red paper detail screen: a share result is passed to onWxResp, and
 * the change-succeeded action closes the screen.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperDetailReceiver extends BroadcastReceiver
{
	final RedPaperDetailActivity activity;
	
	RedPaperDetailReceiver(RedPaperDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if("red_paper_detail_share_succeed".equals(action))
		{
			// A broadcast without the result extra yields -1.
			int result = intent.getIntExtra("result", -1);
			System.out.println("result = " + result);
			activity.onWxResp(result);
		}
		else if("red_paper_detail_change_succeed".equals(action))
		{
			activity.finish();
		}
	}
}
