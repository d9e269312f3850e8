/*
 * On a delete_photo broadcast, clears the photo picked on the discussion detail screen. It sets
 * selectedPicIndex to -1, writes an empty mdData into the myim_id preferences, and restores the
 * dis_img placeholder image. Broadcasts with other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renritor.android.R;

class DeletePhotoReceiver extends BroadcastReceiver{
	final DiscussDetailActivity activity;

	DeletePhotoReceiver(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action =intent.getAction();
		if(action.equals("delete_photo")){
			activity.selectedPicIndex = -1;
			
			SharedPreferences LocationText = activity.getSharedPreferences("myim_id", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = LocationText.edit();
			editor.putString("mdData", "");
			// commit writes synchronously, so later reads of mdData see the empty value.
			editor.commit();
			
			activity.disImUpdatePic.setImageResource(R.drawable.dis_img);
		}
	}

}
