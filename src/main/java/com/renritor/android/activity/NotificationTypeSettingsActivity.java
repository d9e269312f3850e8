/*
 * Lets the user switch push, sound and vibration for notifications. Each switch starts from its
 * SettingsManager value. onClick first flips whichever Checkable view was tapped, then, by id,
 * logs an analytics event with the new value and saves it. For push it also starts or stops
 * NotificationService, so the service follows the saved flag.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.NotificationService;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

public class NotificationTypeSettingsActivity extends BaseActivity implements View.OnClickListener {
    private CheckedTextView pushSwitch;
    private CheckedTextView soundSwitch;
    private CheckedTextView vibrateSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notificationtype);

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.hideRight();
        titleView.setTitle(R.string.notification_type);

        pushSwitch = (CheckedTextView) findViewById(R.id.notification_push);
        pushSwitch.setChecked(SettingsManager.getEnablePush(NotificationTypeSettingsActivity.this));
        pushSwitch.setOnClickListener(this);

        soundSwitch = (CheckedTextView) findViewById(R.id.notification_sound);
        soundSwitch.setChecked(SettingsManager.getEnableSound(NotificationTypeSettingsActivity.this));
        soundSwitch.setOnClickListener(this);

        vibrateSwitch = (CheckedTextView) findViewById(R.id.notification_vibrate);
        vibrateSwitch.setChecked(SettingsManager.getEnableVibrate(NotificationTypeSettingsActivity.this));
        vibrateSwitch.setOnClickListener(this);
    }

    public static void startActivity(Activity from) {
        from.startActivity(new Intent(from, NotificationTypeSettingsActivity.class));
        from.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    public void onClick(View v) {
        // Stays false for a view that is not Checkable. All three handled ids are CheckedTextView,
        // so for them check is always the toggled state.
        boolean check = false;
        if (v instanceof Checkable) {
            // The view is flipped before the switch so that check holds the new state: a checked
            // switch becomes unchecked and check is false.
            check = !((Checkable) v).isChecked();
            ((Checkable) v).setChecked(check);
        }
        switch (v.getId()) {
            case R.id.notification_push:
                MobclickAgent.onEvent(NotificationTypeSettingsActivity.this, "NofityTypeSwitch",
                        String.valueOf(check));
                // Example: push is off, the user taps it, check is true, so the service is started
                // and true is saved; tapping again stops it and saves false.
                if (check) {
                    startService(new Intent(this, NotificationService.class));
                } else {
                    stopService(new Intent(this, NotificationService.class));
                }
                // The stored flag matches the view state just set, so onCreate shows the same
                // state on the next visit.
                SettingsManager.setEnablePush(NotificationTypeSettingsActivity.this, check);
                break;
            case R.id.notification_sound:
                MobclickAgent.onEvent(NotificationTypeSettingsActivity.this, "NofityTypeSount", String.valueOf(check));
                SettingsManager.setEnableSound(NotificationTypeSettingsActivity.this, check);
                break;
            case R.id.notification_vibrate:
                MobclickAgent.onEvent(NotificationTypeSettingsActivity.this, "NofityTypeVibrate", String.valueOf(check));
                SettingsManager.setEnableVibrate(NotificationTypeSettingsActivity.this, check);
                break;
        }
    }
}
