package com.renritor.android.activity;

import com.renritor.android.app.BaseActivity;

/**
 * 只知道 FilterActivity 打开编辑页前设置的 isEdit 标记
 */
public class StartActivity extends BaseActivity {

	public static boolean isEdit = false;
}
