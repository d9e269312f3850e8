/*
 * Holds an EditShareActivity but overrides no message handling.
 */
package com.renritor.android.activity;

import android.os.Handler;

class EditShareHandler extends Handler {
	final EditShareActivity activity;

	EditShareHandler(EditShareActivity activity) {
		this.activity = activity;
	}
}
