/*
 * Shows the report text entry screen. The launcher passes word labels and image addresses as
 * string list extras, loadData reads them back and hands the words to ReoprtTextLayout, and a
 * touch down on the activity closes the soft keyboard.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renritor.android.R;
import com.renritor.android.ui.ReoprtTextLayout;

import java.util.ArrayList;

/**
 * 举报内容输入界面
 */
public class EditReportActivity extends Activity {

	/**
	 * Extra keys shared by startActivity and loadData; both sides must use the same names.
	 */
	private String wordConfigKey = "report_word_config",imageConfigKey = "report_image_config";
	
	private ArrayList wordList, imageList;
	
	private ReoprtTextLayout reportTextLayout;
	
	private InputMethodManager inputMethodManager;
	
	/**
	 * 开始
	 * @param context
	 * @param imageList 图片地址列表
	 * @param wordList  文字标签
	 */
	public void startActivity(Activity context, ArrayList imageList, ArrayList wordList) {
		// The lists travel as string array list extras, so their items must be strings.
		final Intent intent = new Intent(context, EditReportActivity.class);
		intent.putStringArrayListExtra(wordConfigKey, wordList);
		intent.putStringArrayListExtra(imageConfigKey, imageList);
		context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_edit);
		
		// Fetched in onCreate, before any touch reaches onTouchEvent, which uses it.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		loadData();
		
		initViews();
	}

	private void loadData() {
		final Intent intent = getIntent();
		wordList = intent.getStringArrayListExtra(wordConfigKey);
		imageList = intent.getStringArrayListExtra(imageConfigKey);
		
		// The word list is null when the extra is absent, and it is passed on unchanged.
		reportTextLayout = (ReoprtTextLayout) findViewById(R.id.reportText_while);
		reportTextLayout.setData(wordList);
	}

	private void initViews() {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a touch down, hides the keyboard of whichever view holds focus, as long as it still
		// has a window token. The event then goes on to default handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View view = getCurrentFocus();
			if (view != null) {
				IBinder binder = view.getWindowToken();
				if (binder != null) {
					inputMethodManager.hideSoftInputFromWindow(binder,InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
}
