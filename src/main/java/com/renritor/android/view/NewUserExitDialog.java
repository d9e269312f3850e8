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

	private void setupWindow(Context context) {
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(2130838911);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2130968879,
				null);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(View view) {
		iconImage = (ImageView) view.findViewById(2131559638);
		verifyButton = (TextView) view.findViewById(2131559889);
		exitButton = (TextView) view.findViewById(2131559890);
		cancelButton = (TextView) view.findViewById(2131558555);
		
		verifyButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131559889:
			Intent wsRzIntent = new Intent("weishang_renzheng_succeed");
			wsRzIntent.putExtra("tab_id", 2);
			LocalBroadcastManager.getInstance(context).sendBroadcast(wsRzIntent);
			this.dismiss();
			break;
		case 2131559890:
			((Activity) context).finish();
			QApplication.getApp().OPEN_APP_TIME = 0;
			break;
		case 2131558555:
			this.dismiss();
			break;
		default:
			break;
		}

	}

}
