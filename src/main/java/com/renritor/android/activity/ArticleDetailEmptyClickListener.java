/*
 * Dialog button listener for ArticleDetailActivity whose onClick takes no action of its own.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ArticleDetailEmptyClickListener implements
		android.content.DialogInterface.OnClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailEmptyClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
