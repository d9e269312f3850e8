/*
 * Title bar events for IntegralConvertActivity: the right button opens
 * IntegralConvertRecordActivity from this activity, and back closes it.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView;

class ConvertTitleListener implements TitleView.OnTitleEventListener {
    final IntegralConvertActivity activity;

    ConvertTitleListener(IntegralConvertActivity integralConvertActivity) {
        activity = integralConvertActivity;
    }

    @Override
    public void onRightClick() {
        IntegralConvertRecordActivity.startActivity(activity);
    }

    @Override
    public void onBackClick() {
        activity.finish();
        // Called right after finish() so that the close enter and exit animations replace the
        // default transition for this exit.
        activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
