/*
 * Opens the goods detail screen for a tapped list row, logging a ListToOurDetail analytics event
 * first.
 */
package com.renritor.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.data.Goods;
import com.umeng.analytics.MobclickAgent;

class UserHomeItemClickListener implements AdapterView.OnItemClickListener {

	final UserHomeActivity activity;
	
	UserHomeItemClickListener(UserHomeActivity _a) {
		activity = _a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so subtracting the header count maps them to data
		// indices: with one header, position 1 becomes index 0, and the header itself gives -1 and
		// is ignored.
		position = position - activity.listView.getRefreshableView().getHeaderViewsCount();
    	if(position >= 0){
    		if(activity.currentData.size() > 0){
    			MobclickAgent.onEvent(activity, "ListToOurDetail");
    			Log.d("UserHomeActivity", "event:" + "ListToOurDetail");
    			GoodsDetailActivity1.startActivity(activity, (Goods) activity.currentData.get(position));
    		}
    	}
		
	}

}
