/*
 * Configurable alert dialog with an optional title, message and image, and either a
 * positive/negative button pair or a generated list of action items. Views are bound in onCreate,
 * so every setter must be called after the dialog is created. onClick sends a press to the
 * negative listener, to the positive listener, or, for a generated item, to the positive listener
 * with the item's index, and then always dismisses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonAlertDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView positiveButton;
	private TextView negativeButton;
	private LinearLayout actionsLayout;
	private TextView messageView;
	private View positiveDivider;
	private View negativeDivider;
	private ImageView imageView;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public CommonAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

		super(context, cancelable, cancelListener);
		initWindow(context);
	}

	public CommonAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		initWindow(context);
	}

	public CommonAlertDialog(Context context) {
		super(context);
		initWindow(context);
	}

	private void initWindow(Context context) {

		Window myWindow = this.getWindow();
		// Removes the platform title bar; this must come before setContentView in onCreate.
		myWindow.requestFeature(Window.FEATURE_NO_TITLE);
		myWindow.setBackgroundDrawableResource(R.drawable.common_alert_dialog_background);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_alert_layout);
		titleView = (TextView) findViewById(R.id.common_alert_title);
		messageView = (TextView) findViewById(R.id.common_alert_message);
		imageView = (ImageView) findViewById(R.id.common_alert_image);
		actionsLayout = (LinearLayout) findViewById(R.id.common_alert_actions_layout);
		negativeButton = (TextView) findViewById(R.id.common_alert_negative);
		positiveButton = (TextView) findViewById(R.id.common_alert_positive);
		positiveDivider = findViewById(R.id.common_alert_button_divider);
		negativeDivider = findViewById(R.id.common_alert_button_divider1);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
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
	
	public void setMessage(String message,int color,int size) {
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
			messageView.setText(null);
		} else {
			messageView.setVisibility(View.VISIBLE);

			messageView.setText(message);
			// Color and size apply only together: if either is 0, both keep their layout defaults,
			// so setMessage(text, Color.RED, 0) still shows the default color. The size goes to
			// setTextSize and is therefore in scaled pixels.
			if (color != 0 && size != 0) {
				messageView.setTextColor(color);
				messageView.setTextSize(size);
				
			}
		}
	}
	
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveButton.setText(text);
		positiveListener = listener;
		actionsLayout.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		positiveDivider.setVisibility(View.VISIBLE);
		// The divider between the two buttons appears only once both are visible, whichever setter
		// runs second.
		if (negativeButton.getVisibility() == View.VISIBLE) {
			negativeDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setNegtiveButton(String text, DialogInterface.OnClickListener listener) {
		negativeButton.setText(text);
		negativeListener = listener;
		actionsLayout.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		// Both setters show positiveDivider; only negativeDivider depends on the other button.
		positiveDivider.setVisibility(View.VISIBLE);
		if (positiveButton.getVisibility() == View.VISIBLE) {
			negativeDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setActions(String items[],boolean vertical,DialogInterface.OnClickListener listener) {
		// Clears everything in the layout, including the positive and negative buttons from the
		// XML, so use this instead of those setters rather than together with them.
		actionsLayout.removeAllViews();
		actionsLayout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		// One pixel thick. The other dimension becomes MATCH_PARENT below, so dividers form
		// horizontal lines in a vertical list and vertical lines between side-by-side items.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, 1);
		if (items == null || items.length == 0) {

			actionsLayout.setVisibility(View.GONE);
		} else {
			actionsLayout.setVisibility(View.VISIBLE);
			if (vertical)
				dividerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			else
				dividerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

			// A divider goes before every item, the first one included, so items {"A","B"} give
			// divider, A, divider, B. Horizontal items get width 0 and weight 1, so they share the
			// width evenly.
			for (int i = 0; i < items.length; i++) {

				// 设置分割线
				View divider = new View(getContext());
				divider.setBackgroundColor(0xFFAFB2B2);
				actionsLayout.addView(divider, dividerParams);

				TextView item = (TextView) getLayoutInflater().inflate(R.layout.common_alert_button, actionsLayout, false);
				item.setText(items[i]);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
				if (vertical)
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				else {
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					params.width = 0;
					params.weight = 1;
				}
				actionsLayout.addView(item, params);

				// onClick passes this index tag to the listener as the "which" value, 0 to
				// length-1, which cannot clash with BUTTON1 (-1) or BUTTON2 (-2).
				item.setTag(i);
				item.setOnClickListener(this);
			}

			// Stored as positiveListener, so a later setPositiveButton replaces the item listener.
			positiveListener = listener;
		}
	}
	
	
	

	public void setImageResouce(int source) {
		imageView.setImageResource(source);
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		if (v == negativeButton) {
			if (negativeListener != null)
				negativeListener.onClick(this, Dialog.BUTTON1);
		} else if (v == positiveButton) {
			if (positiveListener != null)
				positiveListener.onClick(this, Dialog.BUTTON2);
		} else {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				if (positiveListener != null) {
					positiveListener.onClick(this, (Integer) tag);
				}
			}
		}
		dismiss();
	}

}
