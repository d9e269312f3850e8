/*
 * Holds one hint text. When run, it puts the text into the activity's hint view and drops the hint
 * popup down below the title view.
 */
package com.renritor.android.activity;

/**
 * Shows the hint popup below the title with the given text.
 */
class ExplorerShowPopupRunnable implements Runnable {
    final ExplorerHomeAcitvity activity;
    final String text;

    ExplorerShowPopupRunnable(ExplorerHomeAcitvity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Any exception from setting the text or showing the popup is printed and dropped, so run
        // never throws.
        try {
            activity.hintView2.setText(text);
            activity.hintPopup.showAsDropDown(activity.titleView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
