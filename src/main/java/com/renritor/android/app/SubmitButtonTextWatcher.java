/*
 * Guards a message EditText: newly typed emoji are stripped with a toast, then the send_sign
 * button in container is restyled and enabled only when the remaining text is not blank. context
 * supplies the colour resources. Every change runs the full check, so the button state always
 * tracks the current text.
 */
package com.renritor.android.app;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renritor.android.R;

final class SubmitButtonTextWatcher implements TextWatcher {
	
	final EditText input;
	final View container;
	final Context context;

	SubmitButtonTextWatcher(EditText input, View container, Context context) {
		this.input = input;
		this.container = container;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// At least 10 slots and never fewer than count, so every inserted char fits; the rest stay
		// '\0'.
		char[] temp = new char[Math.max(10, count)];
		for (int i = 0; i < count; i++) {
			temp[i] = s.charAt(start + i);
		}
		if (count > 0 && EmojiFilter.containsEmoji(temp)) {
			// s is replaced by the filtered text so the blank check below judges what remains.
			// Example: "hi" with an emoji pair inserted at 2 gives start 2, count 2 and back to
			// "hi".
			s = TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length()));
			input.setText(s);
			// The cursor goes to start, where the removed run began.
			input.setSelection(start);
			Toast.makeText(QApplication.getApp(), "不能输入表情", Toast.LENGTH_SHORT).show();
		}
		
		// The button is looked up in container, not in input, so container must hold the send_sign
		// view.
		Button buttton = (Button) container.findViewById(R.id.send_sign);
		// trim makes whitespace-only text count as blank, which disables sending.
		if (TextUtils.isEmpty(s.toString().trim())) {
			container.findViewById(R.id.send_sign).setBackgroundResource(R.drawable.sign_unchoose);
			buttton.setTextColor(context.getResources().getColor(R.color.text_lvse_sign_unchoose));
			container.findViewById(R.id.send_sign).setEnabled(false);
		} else {
			container.findViewById(R.id.send_sign).setBackgroundResource(R.drawable.sign_unchoose);
			buttton.setTextColor(context.getResources().getColor(R.drawable.submit_button_text_disabled));
			container.findViewById(R.id.send_sign).setEnabled(true);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
