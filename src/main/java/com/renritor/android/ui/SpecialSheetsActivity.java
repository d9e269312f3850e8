/*
 * Opens the shared simple-list layout with a fixed title and hides the title's right-hand item; it
 * reads no extras and fills no list.
 */
package com.renritor.android.ui;

import android.os.Bundle;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;

/**
 * LabelLayout 的“查看其他精选”：只知道打开它（无参数），最朴素的标题页
 */
public class SpecialSheetsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		TitleView titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText("精选");
		titleView.hideRight();
	}
}
