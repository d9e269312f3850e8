/*
 * Score button handler on the home screen. For a logged-in user it asks ScoreHelper to update the
 * task list with false, then opens the score detail screen with task_id0 from the renritor_score
 * preferences. Any other user goes to the login screen.
 */
package com.renritor.android.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.renritor.android.data.Account;
import com.renritor.android.data.ScoreHelper;

class MyHomeScoreClickListener implements View.OnClickListener {
	final MyHomeActivity activity;

	MyHomeScoreClickListener( final MyHomeActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
		if ( Account.get().isLogined()){
			ScoreHelper.get().updateUserTaskList( false );
			// Mode 0 is Context.MODE_PRIVATE, and task_id0 falls back to "0" when it has not been
			// stored.
			final SharedPreferences sp = activity.getSharedPreferences( "renritor_score", 0 );
			String taskID0ID = sp.getString( "task_id0", "0" );
			MyScoreDetailActivity.startActivity( activity, taskID0ID );
		}else{
			LoginOrSignActivity.startActivity( activity );
		}
	}
}
