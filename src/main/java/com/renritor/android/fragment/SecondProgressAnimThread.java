/*
 * Steps the upProgress bar the same way ProgressAnimThread steps downProgress. Both threads read
 * and advance the fragment's single progressCounter, so the starting value is whatever the last
 * run left behind.
 */
package com.renritor.android.fragment;

class SecondProgressAnimThread extends Thread {
    final SimpleStareAtGoodsListFragment fragment;
    final int target;

    SecondProgressAnimThread(SimpleStareAtGoodsListFragment simpleStareAtGoodsListFragment, int i) {
        fragment = simpleStareAtGoodsListFragment;
        target = i;
    }

    public void run() {
        try {
            // step the progress bar up to the target value
            while (fragment.progressCounter <= target) {
                // A counter already above target sets nothing. Target 2 from 0 sets 0, 1 and 2
                // over about 30 ms.
                fragment.upProgress.setProgress(fragment.progressCounter++);
                Thread.sleep(10L);
            }
        }
        catch (Exception exception) {
            return;
        }
    }
}
