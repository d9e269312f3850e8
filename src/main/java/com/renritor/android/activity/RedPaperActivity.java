/*
 * Hosts a single red-paper fragment in a container whose title bar is hidden, and closes itself
 * when a local broadcast with action "red_paper_finish" arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy. When launched with an "id" extra of "1", finishing also
 * opens the main screen on tab 0.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.OficialOrNotRedPaperFragment;
import com.renritor.android.ui.TitleView;

public class RedPaperActivity extends BaseFragmentActivity  {
    private OficialOrNotRedPaperFragment oficialFragment;
    private FragmentManager fragmentManager;
    private TitleView titleView;
    private String id;

    /**
     * Sends no "id" extra, so an activity started this way does not open the main screen on
     * finish.
     */
    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, RedPaperActivity.class);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.in_from_right, R.anim.slide_out_left);
    }

    /**
     * Built from this activity and registered only for "red_paper_finish" through the local
     * broadcast manager.
     */
    private BroadcastReceiver finishReceiver = new RedPaperFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("red_paper_finish");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(finishReceiver, intentFilter);

        id = getIntent().getStringExtra("id");

        setContentView(R.layout.red_paper_layout);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // rather than added again, which would stack a second copy.
        if (savedInstanceState == null) {
            oficialFragment = new OficialOrNotRedPaperFragment();

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_content, oficialFragment);
            ft.commit();
        } else {
            oficialFragment = (OficialOrNotRedPaperFragment) fragmentManager.findFragmentById(R.id.fragment_content);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregistering here, before super.onDestroy, balances the registration in onCreate so the
        // destroyed activity stops receiving the broadcast.
        localBroadcastManager.unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.slide_out_right);

        // Only the exact string "1" triggers this; a null or any other id just closes the screen.
        if (id != null && id.equals("1")) {
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("main_tab", 0);
            startActivity(intent);
        }
    }
}
