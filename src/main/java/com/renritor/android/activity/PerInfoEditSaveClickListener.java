/*
 * Validates the text in PerInfoEditActivity according to its flag. It returns the text to the
 * caller under the extra key "send" with a result code chosen by the flag, then finishes the
 * activity.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.renritor.android.R;

class PerInfoEditSaveClickListener implements View.OnClickListener {
    final PerInfoEditActivity activity;

    PerInfoEditSaveClickListener(PerInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent only carries the result back through setResult; it is never started.
        Intent intent = new Intent(activity, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        // Flag "0" checks the trimmed text: blank text shows empty_username and more than 30
        // characters shows langer_username; e.g. "  ab  " passes.
        if (activity.flag != null && activity.flag.equals("0")) {
            if (TextUtils.isEmpty(activity.contentEdit.getText().toString()
                    .trim())) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.empty_username, Toast.LENGTH_SHORT).show();
                // Returning here keeps the activity open so the user can correct the text.
                return;
            } else if (activity.contentEdit.getText().toString().trim()
                    .length() > 30) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.langer_username, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The value sent keeps its surrounding spaces even though the checks trimmed it.
            bundle.putString("send", activity.contentEdit.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(0, intent);
        } else if (activity.flag != null && activity.flag.equals("1")) {
            // Flag "1" checks the untrimmed text, so a value of only spaces passes; the limit is
            // 60 characters and the result code is 1.
            if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.empty_intro, Toast.LENGTH_SHORT).show();
                return;
            } else if (activity.contentEdit.getText().toString().length() > 60) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.langer_userinfo, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            bundle.putString("send", activity.contentEdit.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(1, intent);
        } else if (activity.flag != null && activity.flag.equals("3")) {
            if (TextUtils.isEmpty(activity.contentEdit.getText().toString()
                    .trim())) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.empty_zfb_name, Toast.LENGTH_SHORT).show();
                return;
            }
            bundle.putString("send", activity.contentEdit.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(2, intent);
        } else if (activity.flag != null && activity.flag.equals("4")) {
            if (TextUtils.isEmpty(activity.contentEdit.getText().toString()
                    .trim())) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.empty_zfb_shoukuan_name, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            bundle.putString("send", activity.contentEdit.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(3, intent);
        } else if (activity.flag != null && activity.flag.equals("5")) {
            if (TextUtils.isEmpty(activity.contentEdit.getText().toString()
                    .trim())) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.empty_qq, Toast.LENGTH_SHORT).show();
                return;
            }
            bundle.putString("send", activity.contentEdit.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(4, intent);
        }
        // Also reached for a null flag or any other value, which finishes without setting a
        // result.
        activity.finish();

    }
}
