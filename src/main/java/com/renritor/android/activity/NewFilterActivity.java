/*
 * Adds nothing to BaseSlidingActivity; onCreate only calls the superclass.
 */
package com.renritor.android.activity;

import android.os.Bundle;

import com.renritor.android.app.BaseSlidingActivity;

public class NewFilterActivity extends BaseSlidingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
