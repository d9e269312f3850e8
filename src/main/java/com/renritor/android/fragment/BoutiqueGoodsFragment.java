/*
 * Fragment whose view comes entirely from `BaseFragment.onCreateView`; it adds no layout or
 * behavior of its own.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.app.BaseFragment;

public class BoutiqueGoodsFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        return super.onCreateView(inflater, container, savedInstanceState);
        
    }

}
