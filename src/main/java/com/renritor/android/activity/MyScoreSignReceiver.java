/*
 * On a sign_succeed broadcast, reloads the user score from SettingsManager and the finish, total
 * and continue counts from the intent extras, then updates the progress text and calls
 * updateSignData.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.SettingsManager;

class MyScoreSignReceiver extends BroadcastReceiver {
	final MyScoreDetailActivity activity;

	MyScoreSignReceiver( final MyScoreDetailActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		if ( "sign_succeed".equals( intent.getAction())) {
			//获得分数更新
			activity.userScore = Integer.parseInt( SettingsManager.getString( activity.getApplicationContext(), "USER_SCORE_STRING" ));
			activity.finishNum = Integer.parseInt( intent.getStringExtra( "finish_num" ));
			activity.totalNum = Integer.parseInt( intent.getStringExtra( "total_num" ));
			activity.continueNum = intent.getStringExtra( "continue_num" );
			// For finish_num 3 and total_num 7 the text reads 3/7.
			activity.progressText.setText( activity.finishNum + "/" + activity.totalNum );
			activity.updateSignData();
		}
	}
}
