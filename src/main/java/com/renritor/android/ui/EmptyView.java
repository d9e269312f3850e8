/*
 * Vertical, centred placeholder with a spinner, an icon, a message and an action button. update
 * derives the visibility of all four from three flags and the message text. Every setter changes
 * its state and then calls update, so callers can make changes in any order.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 空页面：加载中、无数据/无网络的图标和提示，以及一个操作按钮（重试等）
 */
public class EmptyView extends LinearLayout {

	private ProgressBar progressBar;
	private ImageView imageView;
	private TextView textView;
	private Button actionButton;

	/**
	 * While true only the spinner shows, and the icon, text and button are hidden.
	 */
	private boolean loading;
	private boolean actionHidden;
	/**
	 * Becomes true on the first setEmptyAction call; until then the button stays hidden.
	 */
	private boolean hasAction;

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		imageView = new ImageView(context);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xff999999);
		textView.setPadding(0, 20, 0, 20);
		actionButton = new Button(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		actionButton.setVisibility(View.GONE);
		update();
	}

	public void setEmptyInfo(int iconRes) {
		imageView.setImageResource(iconRes);
		// Clearing the text makes update hide the message, which leaves only the icon.
		textView.setText(null);
		update();
	}

	public void setEmptyInfo(int iconRes, int textRes) {
		// Resolves the string resource, then goes through the String overload.
		setEmptyInfo(iconRes, getResources().getString(textRes));
	}

	public void setEmptyInfo(int iconRes, String text) {
		imageView.setImageResource(iconRes);
		textView.setText(text);
		update();
	}

	public void setEmptyAction(int textRes, View.OnClickListener listener) {
		actionButton.setText(textRes);
		actionButton.setOnClickListener(listener);
		hasAction = true;
		update();
	}

	public void hideAction(boolean hide) {
		actionHidden = hide;
		update();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		update();
	}

	/**
	 * Changes only this view's own visibility; loading, actionHidden and hasAction keep their
	 * values for when it is shown again.
	 */
	public void setHide(boolean hide) {
		setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public ImageView getImage() {
		return imageView;
	}

	private void update() {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		imageView.setVisibility(loading ? View.GONE : View.VISIBLE);
		// A null or empty text hides the TextView, so its padding leaves no blank gap under the
		// icon.
		textView.setVisibility(loading || textView.length() == 0 ? View.GONE : View.VISIBLE);
		// For example, hasAction true, actionHidden false and loading false show the button;
		// changing any one of them hides it.
		actionButton.setVisibility(loading || actionHidden || !hasAction ? View.GONE : View.VISIBLE);
	}
}
