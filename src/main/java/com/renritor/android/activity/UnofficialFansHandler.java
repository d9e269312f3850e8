/*
 * Routes messages sent to this handler back into the owning add-fans activity, reading and
 * updating that activity's fields.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.utils.Qoast;

class UnofficialFansHandler extends Handler{

	final UnoficialAddFansActivity activity;
	
	UnofficialFansHandler(UnoficialAddFansActivity addFansActivity){
		activity = addFansActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be non-null; its string form is passed to getActivityInfo.
			activity.getActivityInfo(msg.obj.toString());
			break;
		case 2:
			activity.redPaperConfig = RedPaperHelper.get(activity).getRedPaperConfig();
			// The detail screen needs both the config and wsActivity; if either is missing, a
			// config refresh is requested and an error toast is shown.
			if (activity.redPaperConfig != null && activity.wsActivity != null) {
				RedPaperDetailActivity.startActivity(activity, activity.wsActivity, activity.redPaperConfig);
			}else{
				RedPaperHelper.get(activity).updateConfig();
				Qoast.showToast("网络异常，请稍后重试", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

}
