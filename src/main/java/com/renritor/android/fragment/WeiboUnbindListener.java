/*
 * Social login result handler on the settings screen: success does nothing, and failure calls
 * unAuthorize on the WeiboWrapper instance for the fragment's activity.
 */
package com.renritor.android.fragment;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.WeiboWrapper;

class WeiboUnbindListener implements MyWeiboListener {
    final SettingsFragment fragment;

    WeiboUnbindListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFail(int i) {
        WeiboWrapper.getInstance(fragment.activity).unAuthorize();
    }
}
