/*
 * Hosts a single list fragment in fragment_container. When the activity is recreated, the fragment
 * manager has already restored the fragment, so findFragmentById returns it and no second copy is
 * added. A new instance is created and committed only on a first start.
 */
package com.renritor.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.SimpleMyWeiXinListFragment;

/**
 * 我的微商界面
 */
public class MyWeiShangActivity extends BaseFragmentActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weishang);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = SimpleMyWeiXinListFragment.newInstanse();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
