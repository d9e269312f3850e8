/*
 * Alert dialog with a picture header, title, plain or styled message, positive and negative
 * buttons and a separate action button, shown without dimming the screen behind it. Views are
 * bound in onCreate, so setters must run after the dialog is created. The negative and action
 * buttons call their listener and then dismiss. The positive button keeps the dialog open whenever
 * it has a listener, so that listener has to dismiss the dialog itself when done.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonWithPicAlertDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView positiveButton;
	private TextView negativeButton;
	private LinearLayout buttonsLayout;
	private TextView messageView;
	private View positiveDivider;
	private View negativeDivider;
	private ImageView picView;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private TextView actionButton;
	private DialogInterface.OnClickListener actionListener;
	/**
	 * Assigned only by the one-argument constructor; the other constructors leave it null.
	 */
	private Context context;

	public CommonWithPicAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

		super(context, cancelable, cancelListener);
		initWindow(context);
	}

	public CommonWithPicAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		initWindow(context);
	}

	public CommonWithPicAlertDialog(Context context) {
		super(context);
		this.context = context;
		initWindow(context);
	}

	private void initWindow(Context context) {

		Window myWindow = this.getWindow();
		myWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
		myWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		myWindow.setBackgroundDrawableResource(R.drawable.circle_background);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_alert_layout_withpic);
		titleView = (TextView) findViewById(R.id.common_alert_title);
		messageView = (TextView) findViewById(R.id.common_alert_message);
		actionButton = (TextView) findViewById(R.id.common_alert_action);
		buttonsLayout = (LinearLayout) findViewById(R.id.common_alert_actions_layout);
		negativeButton = (TextView) findViewById(R.id.common_alert_negative);
		positiveButton = (TextView) findViewById(R.id.common_alert_positive);
		positiveDivider = findViewById(R.id.common_alert_button_divider);
		negativeDivider = findViewById(R.id.common_alert_button_divider1);
		picView = (ImageView) this.findViewById(R.id.common_alert_titlePicture);

		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);

	}

	public void setTitleImage(String picName) {
		// Only three names are recognised, and any other leaves the layout's picture unchanged. A
		// null name throws NullPointerException because equals is called on it.
		if (picName.equals("enough")) {
			picView.setImageResource(R.drawable.smile);
		} else if (picName.equals("not_enough")) {
			picView.setImageResource(R.drawable.cry);
		} else if (picName.equals("monitor")) {
			picView.setImageResource(R.drawable.center_waving_eyes);
		}
	}

	public void setCustomTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
			titleView.setText(null);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	public void setMessage(String message, int color, int size) {
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
			messageView.setText(null);
		} else {
			messageView.setVisibility(View.VISIBLE);

			messageView.setText(message);
			// Color and size are applied only when both are non-zero, so (text, Color.GRAY, 0)
			// keeps the layout's color and size.
			if (color != 0 && size != 0) {
				messageView.setTextColor(color);
				messageView.setTextSize(size);

			}
		}
	}

	/**
	 * Same as the String overload but keeps any spans; TextUtils.isEmpty treats a zero-length
	 * Spanned as empty.
	 */
	public void setMessage(Spanned message, int color, int size) {
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
			messageView.setText(null);
		} else {
			messageView.setVisibility(View.VISIBLE);

			messageView.setText(message);
			if (color != 0 && size != 0) {
				messageView.setTextColor(color);
				messageView.setTextSize(size);

			}
		}
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveButton.setText(text);
		positiveListener = listener;
		buttonsLayout.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		positiveDivider.setVisibility(View.VISIBLE);
		// negativeDivider appears only once both buttons are visible, whichever setter runs
		// second.
		if (negativeButton.getVisibility() == View.VISIBLE) {
			negativeDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setNegtiveButton(String text, DialogInterface.OnClickListener listener) {
		negativeButton.setText(text);
		negativeListener = listener;
		buttonsLayout.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		positiveDivider.setVisibility(View.VISIBLE);
		if (positiveButton.getVisibility() == View.VISIBLE) {
			negativeDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The action button has its own listener and does not depend on the positive/negative pair or
	 * their dividers.
	 */
	public void setAction(String text, DialogInterface.OnClickListener listener) {
		actionButton.setText(text);
		actionListener = listener;
		actionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the bound action button, which is still null before onCreate.
	 */
	public TextView getActionView() {
		return actionButton;
	}

	@Override
	public void onClick(View v) {
		// The codes passed are BUTTON1 (-1) for the negative button, BUTTON2 (-2) for the positive
		// button and BUTTON3 (-3) for the action button.
		if (v == negativeButton) {
			if (negativeListener != null)
				negativeListener.onClick(this, Dialog.BUTTON1);
		} else if (v == positiveButton) {
			// 设置了确定监听时不自动关闭对话框
			if (positiveListener != null) {
				positiveListener.onClick(this, Dialog.BUTTON2);
				return;
			}
		} else {
			if (v == actionButton) {
				if (actionListener != null)
					actionListener.onClick(this, Dialog.BUTTON3);
			}
		}
		// Reached for the negative and action buttons, and for the positive button only when it
		// has no listener.
		dismiss();

	}

}
