/*
 * Same mode dispatch as the label-image listener, applied to a label's TextView; in setting mode
 * it animates the text view and logs nothing.
 */
package com.renritor.android.ui;

import android.view.View;
import android.widget.TextView;

import com.renritor.android.app.AnimateHelper;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Label;

class LabelTextClickListener implements View.OnClickListener
{
	
	final LabelLayout layout;

	/**
	 * One-based, as for label images: position 1 refers to labels.get(0), and a position below 1
	 * gives a negative index.
	 */
	final int position;
	final TextView textView;
	LabelTextClickListener(LabelLayout layout, int position, TextView textView)
	{
		this.layout = layout;
		this.position = position;
		this.textView = textView;
	}

	
	@Override
	public void onClick(View v)
	{
		// Setting mode takes precedence over delete mode.
		if (layout.settingMode)
		{
			layout.setOntSettingStatus(position - 1);
			AnimateHelper.labelAnimate(textView, position - 1, layout.listHandler);

		}else if(layout.deleteMode)
		{
			QLog.LOGD("点击了" + (position - 1));
			QLog.LOGD("点击了" + ((Label) layout.labels.get(position - 1)).data);
			layout.setOneDeleteStatus(position - 1);				
		}else
		{
			layout.onclick(position - 1);
		}
		
	}

}
