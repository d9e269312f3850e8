package com.renritor.android.fragment;

public interface SetNotifyDialog$OnSetNotifyListener {
	void onSetNotify( long time );
}
