package com.renritor.android.activity;

public interface NewMainActivity$OnUpdateTagListener {
	void OnUpdateTag();
}
