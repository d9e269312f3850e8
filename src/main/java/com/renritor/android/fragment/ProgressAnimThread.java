/*
 * Animates the fragment's downProgress bar by raising the shared progressCounter one step every 10
 * ms until the counter passes target.
 */
package com.renritor.android.fragment;

class ProgressAnimThread extends Thread {
    final SimpleStareAtGoodsListFragment fragment;
    final int target;

    ProgressAnimThread(SimpleStareAtGoodsListFragment simpleStareAtGoodsListFragment, int i) {
        fragment = simpleStareAtGoodsListFragment;
        target = i;
    }

    public void run() {
        try {
            // step the progress bar up to the target value
            while (fragment.progressCounter <= target) {
                // Starting from counter 0 with target 3, this sets 0, 1, 2 and 3, leaves the
                // counter at 4 and takes about 40 ms. An interrupted sleep ends the loop early.
                fragment.downProgress.setProgress(fragment.progressCounter++);
                Thread.sleep(10L);
            }
        }
        catch (Exception exception) {
            return;
        }
    }
}
