/*
 * Updates the profile screen from broadcasts. A user-data update refreshes the info. A mobile bind
 * shows the account's number with some digits masked and locks the mobile view as disabled gray
 * text.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.data.Account;

class UserProfileReceiver extends BroadcastReceiver{

	final UserProfileActivity activity;
	
	UserProfileReceiver(UserProfileActivity _a){
		activity = _a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if("user_data_update".equals(action)){
			activity.refreshUserInfo();
		}else if("user_mobile_bind".equals(action)){
			// mask the 4th to 7th digits of the bound mobile number
			char[] t = Account.get().getUser_Mobile_Number().toCharArray();
			// Indices 3 to 6 are masked, so 12345678901 shows as 123****8901, and a number shorter
			// than 4 characters is left unchanged.
			for(int i = 0; i < t.length ; i++){
				if((i >= 3 && i <= 6)){
					t[i] = '*';
				}
			}
			
			String mn = "";
			for(int i = 0; i < t.length ; i++){
				mn += t[i];
			}
			
			activity.mobileView.setText(mn);
			activity.mobileView.setTextColor(activity.getResources().getColor(R.color.gray8));
			activity.mobileView.setEnabled(false);
		}
		
	}

}
