/*
 * Keeps emoji out of an EditText: after each change the newly inserted characters are checked, and
 * if they hold an emoji they are removed again and a short toast says emoji can't be entered.
 */
package com.renritor.android.app;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class EmojiFilterTextWatcher implements TextWatcher {
	
	final EditText input;

	EmojiFilterTextWatcher(EditText input) {
		this.input = input;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The buffer has at least 100 slots and never fewer than count; slots past count stay
		// '\0'.
		char[] temp = new char[Math.max(100, count)];
		for (int i = 0; i < count; i++) {
			temp[i] = s.charAt(start + i);
		}
		if (count > 0 && EmojiFilter.containsEmoji(temp)) {
			// Example: pasting two chars into "ab" at 1 gives s of length 4, start 1, count 2;
			// head "a", tail "b", text back to "ab", cursor at 1.
			CharSequence head = s.subSequence(0, start);
			CharSequence tail = s.subSequence(start + count, s.length());
			input.setText(TextUtils.concat(head, tail));
			input.setSelection(head.length());
			Toast.makeText(QApplication.getApp(), "不能输入表情", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
