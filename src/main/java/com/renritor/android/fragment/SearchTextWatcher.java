/*
 * Watches the search input. Any just-inserted text that contains an emoji is removed, the cursor
 * is put back and a short toast appears. The clear and search buttons are enabled only while the
 * text has content other than whitespace.
 */
package com.renritor.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.EmojiFilter;

class SearchTextWatcher implements TextWatcher{

    final SearchFragment fragment;
    final View view;

    SearchTextWatcher(SearchFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies only the count newly inserted characters, from start to start + count, so earlier
        // text is not checked again.
        char[] insertedChars = new char[count];
        for (int i = 0; i < count; i++) {
            insertedChars[i] = s.charAt(start + i);
        }
        if (count > 0 && EmojiFilter.containsEmoji(insertedChars)) {
            CharSequence head = s.subSequence(0, start);
            CharSequence tail = s.subSequence(start + count, s.length());
            // setText calls this watcher again with the whole cleaned text as inserted input, so
            // the checks run on it too.
            fragment.searchInput.setText(TextUtils.concat(head, tail));
            // Puts the cursor where the removed insertion began, e.g. pasting two characters at
            // offset 5 leaves the cursor at 5.
            fragment.searchInput.setSelection(head.length());
            Toast.makeText(fragment.getActivity(), "不能输入表情", Toast.LENGTH_SHORT).show();
        }

        // After trimming, text made only of spaces counts as empty and keeps both buttons
        // disabled.
        if (TextUtils.isEmpty(s.toString().trim())) {
            view.findViewById(R.id.new_header_img_clear).setBackgroundResource(R.drawable.head_search_clear_gray);
            view.findViewById(R.id.new_header_img_clear).setEnabled(false);
            view.findViewById(R.id.search_start).setEnabled(false);
        } else {
            view.findViewById(R.id.search_start).setEnabled(true);
            view.findViewById(R.id.new_header_img_clear).setBackgroundResource(R.drawable.head_search_clear_selector);
            view.findViewById(R.id.new_header_img_clear).setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
