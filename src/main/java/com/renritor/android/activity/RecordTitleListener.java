/*
 * Title bar events for IntegralConvertRecordActivity: the right button does nothing, and back
 * finishes the activity with the close enter and exit animations set right after finish.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView;

class RecordTitleListener implements TitleView.OnTitleEventListener {

    final IntegralConvertRecordActivity activity;

    RecordTitleListener(
            IntegralConvertRecordActivity integralConvertRecordActivity) {
        activity = integralConvertRecordActivity;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
