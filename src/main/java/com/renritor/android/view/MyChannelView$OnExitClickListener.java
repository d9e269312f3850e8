package com.renritor.android.view;

public interface MyChannelView$OnExitClickListener{
		void OnExitClick();
	}
