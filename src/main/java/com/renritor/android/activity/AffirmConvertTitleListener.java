package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class AffirmConvertTitleListener implements TitleView.OnTitleEventListener {
    final AffirmConvertGoodsActivity activity;

    AffirmConvertTitleListener(AffirmConvertGoodsActivity affirmconvertgoodsactivity) {
        activity = affirmconvertgoodsactivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        activity.overridePendingTransition(0x7f05002f, 0x7f050036);
    }

    @Override
    public void onRightClick() {
    }
}
