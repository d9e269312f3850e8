package com.renritor.android.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
