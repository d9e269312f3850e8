/*
 * Social login result handler on the settings screen: success does nothing, and failure calls
 * unAuthorize on the TencentWrapper for the fragment's activity.
 */
package com.renritor.android.fragment;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.TencentWrapper;

class TencentUnbindListener implements MyWeiboListener {
    final SettingsFragment fragment;

    TencentUnbindListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFail(int i) {
        TencentWrapper.get(fragment.activity).unAuthorize();
    }
}
