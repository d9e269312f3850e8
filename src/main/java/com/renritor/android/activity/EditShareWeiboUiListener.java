/*
 * Inherits all success and failure handling from EditShareWeiboListener unchanged.
 */
package com.renritor.android.activity;

class EditShareWeiboUiListener extends EditShareWeiboListener {

	EditShareWeiboUiListener(EditShareActivity activity) {
		super(activity);
	}
}
