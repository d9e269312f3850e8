/*
 * Reuses LabelEditActivity unchanged; the launcher always passes type "setting", so the label
 * editor opens in setting mode.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;

/**
 * FilterActivity 标题栏“编辑”：标签编辑页（LabelEditActivity 的 setting 模式）
 */
public class FilterEditActivity extends LabelEditActivity {

	/**
	 * context must be an Activity, because the transition call casts it.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FilterEditActivity.class);
		intent.putExtra("type", "setting");
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
}
