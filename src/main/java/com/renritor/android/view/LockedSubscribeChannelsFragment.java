/*
 * Shows a subscribe-channel list under a lock overlay that stays until the account reports it is
 * unlocked. onCreateView inflates the list and overlay, fills the inherited mInflater and
 * mListView fields, and either sends overlay clicks to WeiXinLockClickListener or hides the
 * overlay when already unlocked. onActivityCreated registers LockedSubscribeReceiver for the local
 * "unlock_recommend_channles" broadcast, and onDestroy unregisters it. While the overlay is
 * visible, onResume starts a looping shake on the lock icon and onPause stops it.
 * playUnlockAnimation runs a lift, fall and fade sequence that reports to UnlockFinishListener.
 */
package com.renritor.android.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.SubscribeChannlesFragment;
import com.umeng.analytics.MobclickAgent;

public class LockedSubscribeChannelsFragment extends SubscribeChannlesFragment {

    /**
     * Stores channel_id under the "parent_channel_id" argument key; the framework restores
     * fragment arguments when it re-creates the fragment, which constructor parameters would not
     * survive.
     */
    public static LockedSubscribeChannelsFragment newInstance(int channel_id) {
        LockedSubscribeChannelsFragment f = new LockedSubscribeChannelsFragment();
        Bundle args = new Bundle();
        args.putInt("parent_channel_id", channel_id);
        f.setArguments(args);
        return f;
    }

    /**
     * Overlay that covers the list while locked; lockIcon is the image inside it that shakes and
     * later falls away.
     */
    ViewGroup lockContainer;
    ImageView lockIcon;
    /**
     * Running shake set, non-null only from shakeLock until onPause, which removes its listeners
     * before cancelling so that no listener, including the loop listener, is told about the
     * cancel.
     */
    AnimatorSet shakeAnimatorSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.locked_recommend_channels_fragment, container, false);
        mListView = (ListView)rootView.findViewById(R.id.locked_rc_list);
        lockContainer = (ViewGroup) rootView.findViewById(R.id.locked_container);
        lockIcon = (ImageView) lockContainer.findViewById(R.id.lock);
        // The lock is checked once for each view creation; when already unlocked, the overlay is
        // set to GONE, so onResume never starts the shake.
        if (!Account.get().isUnlocked()) {
            lockContainer.setOnClickListener(new WeiXinLockClickListener(this));
        } else {
            lockContainer.setVisibility(View.GONE);
        }
        return rootView;
    }

    int lockState = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("unlock_recommend_channles");
        // Registration through LocalBroadcastManager only receives broadcasts sent inside this
        // process; the pairing unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unlockReceiver, intentFilter);
    }

    /**
     * Built with the fragment itself so the receiver can act on it; it exists from construction,
     * before onActivityCreated registers it.
     */
    private BroadcastReceiver unlockReceiver = new LockedSubscribeReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is still attached in onDestroy, because detach comes later, so
        // getActivity() is valid for the unregister.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unlockReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shaking is tied to the overlay being visible, so a fragment that was unlocked at
        // creation time stays still.
        if (lockContainer.getVisibility() == View.VISIBLE) {
            shakeLock(lockIcon);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The "LockedPageShow" analytics event fires each time the page becomes visible to the
        // user while the account is still locked.
        if (isVisibleToUser && !Account.get().isUnlocked()) {
            MobclickAgent.onEvent(getActivity(), "LockedPageShow");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clearAnimation only stops view animations; the property-animator set has to be cancelled
        // separately below.
        lockIcon.clearAnimation();
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.removeAllListeners();
            shakeAnimatorSet.cancel();
            shakeAnimatorSet = null;
        }
    }


    /**
     * Resets the icon to its still frame, then plays kframe6 and kframe7 in sequence: from -3 to 3
     * pixels and back to -3, 20 ms each, so one pass takes 40 ms. LoopAnimationListener, which
     * receives kframe2 and the set, is left to handle repetition.
     */
    private void shakeLock(ImageView imageView) {
        imageView.setImageResource(R.drawable.wechatlock_1);
        ValueAnimator kframe1 = ObjectAnimator.ofFloat(imageView, "translationX", 0, -3);
        kframe1.setInterpolator(new DecelerateInterpolator());
        kframe1.setDuration(10);
        ValueAnimator kframe2 = ObjectAnimator.ofFloat(imageView, "translationX", -3, 0);
        kframe2.setInterpolator(new AccelerateInterpolator());
        kframe2.setDuration(10);
        ValueAnimator kframe4 = ObjectAnimator.ofFloat(imageView, "translationX", 0, 3);
        kframe4.setInterpolator(new DecelerateInterpolator());
        kframe4.setDuration(10);
        ValueAnimator kframe5 = ObjectAnimator.ofFloat(imageView, "translationX", 3, 0);
        kframe5.setInterpolator(new AccelerateInterpolator());
        kframe5.setDuration(10);
        ValueAnimator kframe6 = ObjectAnimator.ofFloat(imageView, "translationX", -3, 3);
        kframe6.setDuration(20);
        kframe6.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator kframe7 = ObjectAnimator.ofFloat(imageView, "translationX", 3, -3);
        kframe7.setDuration(20);
        kframe7.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.playSequentially(kframe6,kframe7);
        shakeAnimatorSet.addListener(new LoopAnimationListener(this,kframe2,shakeAnimatorSet));
        shakeAnimatorSet.start();
    }

    /**
     * Disables the overlay first so further clicks cannot start a second unlock run while this one
     * plays.
     */
    final void playUnlockAnimation(ImageView imageView) {
        lockContainer.setEnabled(false);
        imageView.setImageResource(R.drawable.wechatlock);
        // The wechatlock resource must be an AnimationDrawable or this cast throws; it is given
        // the image view as callback and started by hand.
        AnimationDrawable d = (AnimationDrawable) imageView.getDrawable();
        d.setCallback(imageView);
        d.setVisible(true, true);
        d.start();
        // First stage, 500 ms: rotate to -45 degrees while rising 45 pixels with deceleration.
        ObjectAnimator objectAnimator0=ObjectAnimator.ofFloat(imageView,"rotation",0,-45);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", 0, -45);
        objectAnimator1.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet0 = new AnimatorSet();
        animatorSet0.playTogether(objectAnimator0,objectAnimator1);
        animatorSet0.setDuration(500);

        // Second stage, 1000 ms accelerating fall from -45 to half the display height in pixels,
        // e.g. 960 on a 1920-pixel-tall display.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView, "translationY", -45, getActivity().getWindowManager().getDefaultDisplay().getHeight()/2);
        objectAnimator2.setDuration(1000);
        objectAnimator2.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(lockContainer, "alpha", 1.0f, 0f);
        objectAnimator3.setDuration(500);
        AnimatorSet animatorSet1 = new AnimatorSet();
        // Stages run one after another: 500 ms lift, 1000 ms fall, 500 ms fade of the whole
        // overlay, 2000 ms in total.
        animatorSet1.playSequentially(animatorSet0,objectAnimator2,objectAnimator3);
        animatorSet1.start();
        animatorSet1.addListener(new UnlockFinishListener(this));
    }
}
