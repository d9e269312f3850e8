/*
 * Title bar callback for NewMainActivity in which the back (left) button, not the right one, opens
 * SearchFragment inside CommonFragmentActivity.
 */
package com.renritor.android.activity;

import com.renritor.android.fragment.SearchFragment;
import com.renritor.android.ui.TitleView;

class NewMainSearchListener implements TitleView.OnTitleEventListener {
    final NewMainActivity activity;

    NewMainSearchListener(NewMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The right button is ignored.
     */
    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        CommonFragmentActivity.startActivity(activity, SearchFragment.class, null);
    }
}
