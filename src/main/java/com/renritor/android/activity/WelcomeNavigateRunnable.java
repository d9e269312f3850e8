/*
 * Chooses the first screen after the welcome page from two saved flags, each defaulting to true.
 */
package com.renritor.android.activity;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;

class WelcomeNavigateRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeNavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utils.checkTaobaoClient(activity.getApplicationContext());
        // While FirstOpenedlogin is true the login screen opens; only after that does
        // FirstOpenedcustom choose between the customizing screen and the main screen. On a fresh
        // install both defaults are true, so login comes first.
        if (SettingsManager.getBoolean(activity, "FirstOpenedlogin", true)) {
            activity.openLoginActivity();
        } else {
            if (SettingsManager.getBoolean(activity, "FirstOpenedcustom", true)) {
                activity.openCustomizingActivity();
            } else {
                activity.openMainActivity();
            }
        }
    }
}
