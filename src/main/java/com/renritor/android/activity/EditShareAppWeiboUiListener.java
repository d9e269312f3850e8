package com.renritor.android.activity;

/**
 * Adds nothing to EditShareAppWeiboListener beyond passing the activity up.
 */
class EditShareAppWeiboUiListener extends EditShareAppWeiboListener {

	EditShareAppWeiboUiListener(EditShareAPPActivity activity) {
		super(activity);
	}
}
