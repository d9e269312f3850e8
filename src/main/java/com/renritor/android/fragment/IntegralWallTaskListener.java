/*
 * When a task completes, args[0] carries a package name. The listener shows a short toast naming
 * it and then refreshes the fragment; errors are ignored.
 */
package com.renritor.android.fragment;

import android.widget.Toast;

import cn.garmelin.android.listener.DataListener;

class IntegralWallTaskListener implements DataListener {
	final IntegralWallFragment fragment;

	IntegralWallTaskListener(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object... args) {
		System.out.println("mListener");
		if (args != null) {
			String packetName = (String) args[0];
			System.out.println("packetName = " + packetName);
			Toast.makeText(fragment.getActivity(), "包名:" + packetName + " 的任务已完成,请刷新列表",
					Toast.LENGTH_SHORT).show();
			fragment.refresh();
		}
	}

	@Override
	public void onError(String error) {
	}
}
