/*
 * Toggles the selected item of the QiangQiangQuan list and stores the choice as the activity's
 * result, code 2 with extras quanData and position, without closing the screen.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.app.QLog;

import java.io.Serializable;

class QiangQiangQuanItemClickListener implements AdapterView.OnItemClickListener
{
	final QiangQiangQuanActivity activity;
	
	QiangQiangQuanItemClickListener(QiangQiangQuanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id)
	{
		int position = rawPosition;

		// Header rows come before the data, so they are subtracted: with one header, raw position
		// 3 maps to data index 2.
		position -= activity.listView.getRefreshableView().getHeaderViewsCount();

		Intent intent = new Intent(activity, CanTuanCompleteActivity.class);
		Bundle bundle = new Bundle();
		
		QLog.LOGD("position3:" + position);
		
		// Clicking the selected item again clears the selection
		if(activity.position == position)
		{
			activity.position = -1;
			// A deselect returns position -1 and null quanData.
			bundle.putSerializable("quanData", null);
		}
		else
		{
			activity.position = position;
			bundle.putSerializable("quanData", (Serializable) activity.data.get(activity.position));
		}

		bundle.putInt("position", activity.position);
		intent.putExtras(bundle);
		activity.setResult(2, intent);
		activity.adapter.setSelectItem(activity.position);
		// The adapter highlights the new index, and notifyDataSetInvalidated redraws the rows.
		activity.adapter.notifyDataSetInvalidated();
	}
}
