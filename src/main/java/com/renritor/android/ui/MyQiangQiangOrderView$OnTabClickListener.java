package com.renritor.android.ui;

import android.view.View;

public interface MyQiangQiangOrderView$OnTabClickListener {

	void onTab0Click(View v);

	void onTab1Click(View v);

	void onTab2Click(View v);
	
	void onTab3Click(View v);
}
