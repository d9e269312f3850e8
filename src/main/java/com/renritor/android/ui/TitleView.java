/*
 * Title bar whose back button, centred title and right view come from its own XML children, found
 * once inflation ends. Clicks on the two sides go through one optional OnTitleEventListener. The
 * back side finishes the host Activity when no listener is set.
 */
package com.renritor.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;

/**
 * 可复用的title view
 *
 * 对其中的控件提供相应的访问和操作方法, 以
 * 方便顶层view(activity, fragment)调用.
 * 
 */
public class TitleView extends RelativeLayout {
	/**
	 * 本view主子layout中的左部返回view
	 */
	private ImageView backButton = null;
	/**
	 * 本view主子layout中的右部view
	 */
	private View rightView = null;

	/**
	 * 本view主子layout中的标题文本view
	 */
	private TextView titleText = null;

	/**
	 * Package-visible so the two click listeners read it at click time, so a listener set after
	 * inflation still takes effect.
	 */
	OnTitleEventListener eventListener = null;

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// layout inflate 执行完毕后, 初始化view控件
		backButton = (ImageView) findViewById(R.id.left_text);
		titleText = (TextView) findViewById(R.id.center_text);
		rightView = findViewById(R.id.right_text);

		// The layout must contain left_text as an ImageView, center_text as a TextView and
		// right_text. A missing id makes these calls throw NullPointerException.
		backButton.setOnClickListener(new TitleBackClickListener(this));
		rightView.setOnClickListener(new TitleRightClickListener(this));
	}

	/**
	 * setOnTitleEventListener. set 对title事件的回调listener object
	 * 
	 * @param listener
	 */
	public void setOnTitleEventListener(OnTitleEventListener listener) {
		eventListener = listener;
	}

	/**
	 * 立即隐藏title中的右部view
	 */
	public void hideRight() {
		// INVISIBLE keeps the view's space, so the title does not shift. No matching show method
		// exists; use getRightView to make it visible again.
		rightView.setVisibility(INVISIBLE);
	}

	/**
	 * 立即隐藏title中的返回view
	 */
	public void hideBack() {
		// Like hideRight, this keeps the button's space.
		backButton.setVisibility(INVISIBLE);
	}

	/**
	 * 设置左侧图标
	 * 
	 * @param res
	 *            要设置的图片资源
	 */
	public void setLeftDrawableRes(int res) {
		// Changes the image content; setBackDrawable changes the background behind it.
		backButton.setImageResource(res);
	}

	/**
	 * 获得右侧view
	 */
	public View getRightView() {
		return rightView;
	}

	/**
	 * 获得回退view
	 */
	public View getBackView() {
		return backButton;
	}

	/**
	 * 设定title文本
	 * 
	 * @param title
	 *            新title
	 */
	public void setTitleText(String title) {
		titleText.setText(title);
	}

	/**
	 * 设置中间标题
	 */
	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * 设置title text的标示图标
	 * 
	 * @param accessory
	 *            要设置的图标
	 */
	public void setAccessory(Drawable accessory) {
		// Places the drawable to the right of the title text; null removes it.
		titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				accessory, null);
	}

	public void setAccessory(int resId) {
		// Resource-id form of the same call; 0 removes the drawable.
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	/**
	 * 设置title中返回按钮的背景
	 * 
	 * @param resId
	 *            新背景resId
	 */
	public void setBackDrawable(int resId) {
		backButton.setBackgroundResource(resId);
	}

	@SuppressLint("NewApi")
	public void setBackDrawable(Drawable drawable) {
		// Replaces the whole background; null clears it.
		backButton.setBackground(drawable);
	}

	public TextView getTitle() {
		// Returns the title TextView itself, for styling that setTitleText does not cover.
		return titleText;
	}

	/**
	 * title view与主绘区view的通信接口, 以在主绘区内响应title事件
	 * 
	 */
	public interface OnTitleEventListener {
		/**
		 * 响应title左侧返回按钮
		 */
		public void onBackClick();

		/**
		 * 响应title右侧按钮
		 */
		public void onRightClick();

	}
}
