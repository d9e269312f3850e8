/*
 * Runnable that puts a fixed string into the activity's hintView; any exception, such as a null
 * hintView, is printed and not rethrown.
 */
package com.renritor.android.app;

class SetTextRunnable implements Runnable {
	final String text;
	final BaseFragmentActivity activity;
	SetTextRunnable(BaseFragmentActivity activity, String text){
		this.activity=activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		try{
			activity.hintView.setText(text);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
