/*
 * Edits the quiet-time setting: whether it is on, and its start and end times. onCreate copies the
 * flag and both times from NotificationHelper into fields and sets the toggle and label from them.
 * Tapping the toggle flips the flag and writes it to both NotificationHelper and SettingsManager.
 * Tapping the time label opens SetTimePeriodDialog seeded with the current times, and its result
 * goes to timePeriodListener.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.NotificationHelper;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.DayTime;
import com.renritor.android.fragment.SetTimePeriodDialog;
import com.renritor.android.fragment.SetTimePeriodDialog.OnTimePeriodSetLinstener;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

public class NotificationSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CheckedTextView quietToggle;
    private TextView quietTimeText;
    private boolean quietEnabled;
    /**
     * Working copies of the quiet period; the label and the dialog read these fields, not
     * NotificationHelper.
     */
    DayTime quietStart, quietEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.hideRight();
        titleView.setTitle(R.string.quiet_time);

        NotificationHelper helper = NotificationHelper.get();
        quietEnabled = helper.getQuietEnabled();
        quietStart = helper.getQuietStart();
        quietEnd = helper.getQuietEnd();

        quietToggle = (CheckedTextView) findViewById(R.id.quiet_toggle);
        quietToggle.setChecked(quietEnabled);
        quietToggle.setOnClickListener(this);

        quietTimeText = (TextView) findViewById(R.id.quiet_time);
        quietTimeText.setOnClickListener(this);
        initHintView();
    }

    /**
     * Shows the period as "start~end" using getSimpleTime. The text is rebuilt only from the
     * fields, so this must be called again whenever quietStart or quietEnd change.
     */
    final void initHintView() {
        quietTimeText.setText(quietStart.getSimpleTime() + "~" + quietEnd.getSimpleTime());
    }

    public static void startActivity(Activity from) {
        from.startActivity(new Intent(from, NotificationSettingsActivity.class));
        from.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quiet_toggle:
                // The flag is flipped from the field, not from the view. It is then logged, stored
                // in the helper and under "QuietTimeEnabled", and finally shown, which keeps all
                // three in step.
                quietEnabled = !quietEnabled;
                MobclickAgent.onEvent(NotificationSettingsActivity.this, "NotifyQuietTimeSwitch",
                        String.valueOf(quietEnabled));
                NotificationHelper.get().setQuietEnabled(quietEnabled);
                SettingsManager.setBooleanValue(this, "QuietTimeEnabled", quietEnabled);
                quietToggle.setChecked(quietEnabled);
                break;
            case R.id.quiet_time:
                MobclickAgent.onEvent(NotificationSettingsActivity.this, "NotifyQuietTimeSettings");


                SetTimePeriodDialog dialog = SetTimePeriodDialog.getInstance(quietStart, quietEnd);
                dialog.setOnSetNotifyListener(timePeriodListener);
                dialog.show(getSupportFragmentManager(), SetTimePeriodDialog.TAG);
                break;
        }
    }

    /**
     * Created during field initialization, so it already exists when the time label is first
     * tapped.
     */
    private SetTimePeriodDialog.OnTimePeriodSetLinstener timePeriodListener = new NotificationTimePeriodListener(this);
}
