/*
 * Validates ZhFubaoActivity's payment account form on click and then either closes the screen when
 * nothing has changed or submits the new values through initdata.
 */
package com.renritor.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;

class ZhFubaoClickListener implements View.OnClickListener {
    final ZhFubaoActivity activity;

    ZhFubaoClickListener(ZhFubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first empty field: account, then name, then contact
        // number. The account text is not trimmed here, so a value of only spaces passes this
        // check.
        if (TextUtils.isEmpty(activity.alipayText.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), R.string.take_alipay_err, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.nameText.getText().toString().trim())) {
            Toast.makeText(activity.getApplicationContext(), R.string.take_name_err, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.qqText.getText().toString().trim())) {
            Toast.makeText(activity.getApplicationContext(), R.string.contact_qq_hint, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(activity.alipayAccount, activity.alipayText.getText().toString().trim()) && TextUtils.equals(activity.alipayName, activity.nameText.getText().toString().trim()) && TextUtils.equals(activity.qqNumber, activity.qqText.getText().toString().trim())) {
            activity.finish();
        } else {
            activity.initdata();
        }
    }
}
