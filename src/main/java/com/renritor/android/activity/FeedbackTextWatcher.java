/*
 * Mirrors the feedback text's length into the activity's reply view as a count out of 200 on each
 * change.
 */
package com.renritor.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the current length of the feedback text out of 200.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the characters of the whole current text, not just the change, so 37 characters
        // show "37/200". The 200 is only displayed here and limits nothing.
        activity.replyView.setText(String.format("%d/200", s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
