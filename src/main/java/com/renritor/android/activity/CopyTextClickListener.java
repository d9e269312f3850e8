/*
 * Copies the text currently shown in the activity's codeText view to the system clipboard through
 * ClipboardManager.setText, then shows a short toast confirming the copy. The toast is created
 * with the application context, not the activity.
 */
package com.renritor.android.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyTextClickListener implements View.OnClickListener{
	final ConvertDetailActivity activity;
	CopyTextClickListener(ConvertDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
    	cmb.setText(activity.codeText.getText().toString());
    	Toast.makeText(activity.getApplicationContext(), "文字已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
}
