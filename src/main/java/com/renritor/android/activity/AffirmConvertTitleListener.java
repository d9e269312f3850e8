/*
 * Handles title-bar events for AffirmConvertGoodsActivity: back closes the screen with the close
 * animations, and the right button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView;

class AffirmConvertTitleListener implements TitleView.OnTitleEventListener {
    final AffirmConvertGoodsActivity activity;

    AffirmConvertTitleListener(AffirmConvertGoodsActivity affirmConvertGoodsActivity) {
        activity = affirmConvertGoodsActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        // This runs after finish, so the close-enter and close-exit animations replace the default
        // exit transition.
        activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public void onRightClick() {
    }
}
