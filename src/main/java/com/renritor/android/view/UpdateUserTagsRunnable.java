/*
 * Runnable that asks the channel view to update its user tags when it runs.
 */
package com.renritor.android.view;

class UpdateUserTagsRunnable implements Runnable {

	private MyChannelView view;
	UpdateUserTagsRunnable(MyChannelView view){
		this.view = view;
	}

	@Override
	public void run() {
		view.updateUserTags();
	}

}
