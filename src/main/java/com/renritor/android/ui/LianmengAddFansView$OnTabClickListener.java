package com.renritor.android.ui;

import android.view.View;

public interface LianmengAddFansView$OnTabClickListener {
	public void onTab0Click(View v);
    public void onTab1Click(View v);
	public void onTab2Click(View v);
	public void onTab3Click(View v);
	public void onTab4Click(View v);
}
