package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class RecordTitleListener implements TitleView.OnTitleEventListener {

    final IntegralConvertRecordActivity activity;

    RecordTitleListener(
            IntegralConvertRecordActivity integralconvertrecordactivity) {
        activity = integralconvertrecordactivity;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        activity.finish();
        activity.overridePendingTransition(0x7f05002f, 0x7f050036);
    }
}
