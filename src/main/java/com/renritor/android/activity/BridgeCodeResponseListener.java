/*
 * Handles the reply to a receive-code request. On errno 0 it shows the code and starts a
 * once-per-second countdown on the activity's countdownTimer, which CodeCountdownTask and
 * CodeCountdownTick run down from 4:59. Any other errno shows a network-failure toast.
 */
package com.renritor.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.Timer;

import org.json.JSONObject;

class BridgeCodeResponseListener extends SimpleResponseListener {
	final BridgeActivity activity;

	BridgeCodeResponseListener(BridgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSucceed(Object response) {
		onSucceed((JSONObject)response);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		
		if(!TextUtils.isEmpty(response.toString())){
			if(response.optInt("errno")==0){
				int code = response.optJSONObject("data").optInt("code");
				// A delay of 0 makes the first tick show 4分59秒 at once. The timer is kept on the
				// activity so that the final tick can cancel it.
				activity.countdownTimer = new Timer();
				activity.countdownTimer.schedule(new CodeCountdownTask(activity,4,59), 0, 1000); //每秒执行一次
				
				activity.codeText.setText(activity.buildCountdownText(""+code));
				
				activity.countdownText.setText(""+code);
			}else{
				Toast.makeText(activity.getApplicationContext(), "获取数据失败！请检查网络", Toast.LENGTH_LONG).show();
			}
		}
		
	}

	@Override
	public void onError(QError e) {
		super.onError(e);
		
	}
	

}
