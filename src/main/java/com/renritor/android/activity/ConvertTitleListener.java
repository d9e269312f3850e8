package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class ConvertTitleListener implements TitleView.OnTitleEventListener {
    final IntegralConvertActivity activity;

    ConvertTitleListener(IntegralConvertActivity integralconvertactivity) {
        activity = integralconvertactivity;
    }

    @Override
    public void onRightClick() {
        IntegralConvertRecordActivity.startActivity(activity);
    }

    @Override
    public void onBackClick() {
        activity.finish();
        activity.overridePendingTransition(0x7f05002f, 0x7f050036);
    }
}
