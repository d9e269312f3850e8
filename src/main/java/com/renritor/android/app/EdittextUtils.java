/*
 * Helpers that tie a submit control's look and enabled state to whether the input has any
 * non-blank text, plus two ways to attach a text watcher to an EditText.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class EdittextUtils {

	/**
	 * Finds the edit_ok view inside v and enables it only when the trimmed text is non-empty, so "
	 * " counts as empty. currentText must be non-null.
	 */
	public static void whetherEmpty(Context context, String currentText,
			View v) {
		if (TextUtils.isEmpty(currentText.trim())) {
			v.findViewById(R.id.edit_ok).setBackgroundResource(
					R.drawable.shape_corner_green_none);
			v.findViewById(R.id.edit_ok).setEnabled(false);
		} else {
			v.findViewById(R.id.edit_ok).setBackgroundResource(
					R.drawable.shape_corner_green_bg);
			v.findViewById(R.id.edit_ok).setEnabled(true);
		}
	}
	
	/**
	 * Blank text sets the heise3 label color and disables the button; other text sets the green
	 * background and enables it. currentText must be non-null.
	 */
	public static void whetherEmpty(Context context, String currentText,
			Button button) {
		if (TextUtils.isEmpty(currentText.trim())) {
			button.setTextColor(context.getResources().getColor(R.color.heise3));
			button.setEnabled(false);
		} else {
			button.setTextColor(context.getResources().getColor(R.drawable.submit_button_text_disabled));
			button.setBackgroundResource(
					R.drawable.shape_corner_green_bg);
			button.setEnabled(true);
		}
	}
	
	/**
	 * Attaches a SubmitButtonTextWatcher built from the field, the container view and the context.
	 */
	public static void emojiFilter(Context context, EditText editText, View v){
		editText.addTextChangedListener(new SubmitButtonTextWatcher(editText,v,context));
	}
	
	/**
	 * This overload needs no container view and attaches an EmojiFilterTextWatcher to the field.
	 */
	public static void emojiFilter(EditText editText){
		editText.addTextChangedListener(new EmojiFilterTextWatcher(editText));
	}

}
