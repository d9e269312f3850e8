/*
 * Listens for the has__goods broadcast and then hides SimpleTagGoodsActivity's static emptyView.
 * Other actions are ignored, and the stored activity instance is not used.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TagGoodsReceiver extends BroadcastReceiver{

	final SimpleTagGoodsActivity activity;
	
	TagGoodsReceiver(SimpleTagGoodsActivity _a){
		activity = _a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if(action.equals("has__goods")){
			SimpleTagGoodsActivity.emptyView.setVisibility(View.GONE);
		}
		
	}

}
