/*
 * Dialog offering up to three optional action buttons plus a cancel button, with an optional title
 * and message. The window is set up in the constructor and the views are bound in onCreate. Each
 * setter reveals its button and divider and stores a listener, which onClick calls before
 * dismissing. The setters touch the bound views, so they must be called after the dialog has been
 * created, for example after show().
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 通用alertDialog
 * */
public class BridgeAlertDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;

	private TextView mobileButton;
	private TextView shareButton;
	private TextView cancelButton;
	private TextView messageView;
	private TextView likeButton;

	private View titleDivider;
	private View likeDivider;
	private View shareDivider;
	private View mobileDivider;

	private DialogInterface.OnClickListener likeListener;
	private DialogInterface.OnClickListener mobileListener;
	private DialogInterface.OnClickListener shareListener;

	public BridgeAlertDialog(Context context) {
		super(context);
		init(context);
	}

	public BridgeAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	public void init(Context context) {
		Window myWindow = this.getWindow();
		// requestFeature has to run before a content view is set, and that happens later in
		// onCreate.
		myWindow.requestFeature(Window.FEATURE_NO_TITLE);
		myWindow.setBackgroundDrawableResource(R.drawable.common_alert_dialog_background);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bridge_alert_layout);
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.bridge_alert_title_view);
		messageView = (TextView) findViewById(R.id.common_alert_msg);
		likeButton = (TextView) findViewById(R.id.common_alert_tocom);
		mobileButton = (TextView) findViewById(R.id.common_alert_mobile);
		shareButton = (TextView) findViewById(R.id.common_alert_share);
		cancelButton = (TextView) findViewById(R.id.common_alert_cancel);

		titleDivider = findViewById(R.id.common_alert_divider);
		likeDivider = findViewById(R.id.common_alert_divider_tocom);
		mobileDivider = findViewById(R.id.common_alert_divider_mobile);
		shareDivider = findViewById(R.id.common_alert_divider_share);
		likeButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setTitle(String msg) {
		if (TextUtils.isEmpty(msg)) {
			// Hiding the title leaves titleDivider as it was; only non-empty text makes it
			// visible.
			titleView.setVisibility(View.GONE);
			titleView.setText(null);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(msg);
			titleDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(String content, int color) {

		if (TextUtils.isEmpty(content)) {
			messageView.setVisibility(View.GONE);
			messageView.setText(null);
		} else {
			// The color is applied only when content is non-empty, and a shown message also makes
			// titleDivider visible.
			messageView.setTextColor(color);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(content);
			titleDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the like button and its divider without storing a listener, so a click on it still
	 * needs one from setToComListener.
	 */
	public void setLikeText(String text, int color) {
		likeButton.setText(text);
		likeButton.setTextColor(color);
		likeButton.setVisibility(View.VISIBLE);
		likeDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * With clickable set to false, presses on this button no longer reach onClick.
	 */
	public void setToComClickable(boolean clickable) {
		likeButton.setClickable(clickable);
	}

	/**
	 * Calling this again replaces the stored listener, and the text passed here overrides any text
	 * from setLikeText.
	 */
	public void setToComListener(String title, DialogInterface.OnClickListener listener) {
		likeButton.setText(title);
		likeButton.setVisibility(View.VISIBLE);
		likeDivider.setVisibility(View.VISIBLE);
		likeListener = listener;
	}

	public void setToMobileListener(String title, DialogInterface.OnClickListener listener) {
		mobileButton.setText(title);
		mobileButton.setVisibility(View.VISIBLE);
		mobileDivider.setVisibility(View.VISIBLE);
		mobileListener = listener;
	}

	public void setToShareListener(String title, DialogInterface.OnClickListener listener) {
		shareButton.setText(title);
		shareButton.setVisibility(View.VISIBLE);
		shareDivider.setVisibility(View.VISIBLE);
		shareListener = listener;
	}

	
	@Override
	public void onClick(View v) {
		// Each action button calls its stored listener with DialogInterface's positive, negative
		// or neutral code (-1, -2, -3) and then dismisses; the cancel button only dismisses.
		switch (v.getId()) {
		case R.id.common_alert_tocom:

			likeListener.onClick(this, Dialog.BUTTON1);
			dismiss();
			break;

		case R.id.common_alert_mobile:

			mobileListener.onClick(this, Dialog.BUTTON2);
			dismiss();
			break;
			
		case R.id.common_alert_share:
			
			shareListener.onClick(this, Dialog.BUTTON3);
			dismiss();
			break;
		case R.id.common_alert_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
