package com.renritor.android.activity;

/**
 * Adds nothing to EditImageWeiboListener beyond passing the activity up.
 */
class EditImageWeiboRetryListener extends EditImageWeiboListener {

	EditImageWeiboRetryListener(EditImageActivity activity) {
		super(activity);
	}
}
