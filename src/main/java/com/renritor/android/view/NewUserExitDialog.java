/*
 * Shows a title-less dialog with a transparent window background and three buttons. The verify
 * button broadcasts "weishang_renzheng_succeed" with tab_id 2 through LocalBroadcastManager and
 * dismisses. The exit button finishes the hosting activity and resets QApplication's OPEN_APP_TIME
 * to 0. Cancel only dismisses.
 */
package com.renritor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;

public class NewUserExitDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView exitButton;
	private TextView cancelButton;
	private TextView verifyButton;
	private ImageView iconImage;

	public NewUserExitDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		setupWindow(context);
	}

	public NewUserExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setupWindow(context);
	}

	public NewUserExitDialog(Context context) {
		super(context);
		this.context = context;
		setupWindow(context);
	}

	/**
	 * Each constructor calls this, so the no-title feature is requested before onCreate sets the
	 * content view, as Window.requestFeature requires.
	 */
	private void setupWindow(Context context) {
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.drawable.dialog_window_transparent_bg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated without a parent, and its buttons are wired only after
		// setContentView.
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.dialog_new_user_exit,
				null);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(View view) {
		iconImage = (ImageView) view.findViewById(R.id.icon_image);
		verifyButton = (TextView) view.findViewById(R.id.verify_button);
		exitButton = (TextView) view.findViewById(R.id.exit_button);
		cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		
		verifyButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_button:
			Intent wsRzIntent = new Intent("weishang_renzheng_succeed");
			wsRzIntent.putExtra("tab_id", 2);
			LocalBroadcastManager.getInstance(context).sendBroadcast(wsRzIntent);
			this.dismiss();
			break;
		case R.id.exit_button:
			((Activity) context).finish();
			QApplication.getApp().OPEN_APP_TIME = 0;
			break;
		case R.id.cancel_button:
			this.dismiss();
			break;
		default:
			break;
		}

	}

}
