package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

/**
 * Network listener bound to one Account; a successful result must be a JSONObject, because
 * onSucceed casts it before calling handleResult.
 */
class AccountResponseListener implements OnResponseListener{
		
		final Account account;
		
		AccountResponseListener(Account account){
			this.account = account;
		}
		
		@Override
		public void onSucceed(Object result) {
			handleResult((JSONObject)result);
		}

		@Override
		public void onError(QError error) {
			
		}
		
		public void handleResult(JSONObject jsonObject){
		}
				
	}
