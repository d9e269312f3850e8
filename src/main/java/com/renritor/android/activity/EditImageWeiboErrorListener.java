/*
 * Adds nothing to EditImageWeiboListener beyond passing the activity up.
 */
package com.renritor.android.activity;

class EditImageWeiboErrorListener extends EditImageWeiboListener {

	EditImageWeiboErrorListener(EditImageActivity activity) {
		super(activity);
	}
}
