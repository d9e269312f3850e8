/*
 * Starts a Sina login for index 1 or a QQ login for index 2 chosen in the login picker; other
 * indexes are ignored.
 */
package com.renritor.android.fragment;

import com.renritor.android.data.Account;

class LoginSelectListener implements SelectLoginDialog.OnSelectLoginListener {
    final SettingsFragment fragment;

    LoginSelectListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectLogin(int index) {
        if (index == 1) {
            // Each login gets a result listener holding this object, and the listener reaches the
            // settings fragment through it.
            Account.get().loginSina(fragment.getActivity(), new SinaLoginListener(this), null, null, 0, null, 0);
        } else if (index == 2) {
            Account.get().loginQQ(fragment.getActivity(), new QqLoginListener(this), null, null, 2, null, 0);
        }
    }
}
