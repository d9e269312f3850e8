/*
 * Activity that only runs the base onCreate and sets no layout of its own.
 */
package com.renritor.android.activity;

import android.os.Bundle;

import com.renritor.android.app.BaseActivity;

public class PicturesPreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
