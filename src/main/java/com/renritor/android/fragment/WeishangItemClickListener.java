/*
 * Sends a tap on a list row to WeishangFragment.itemClick, with the entry at that position from
 * one of two fragment menu lists; a stored integer setting picks the list.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.WeishangMenuData;

class WeishangItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The lists are read from this fragment on every click, so the listener sees their current
     * contents.
     */
    final WeishangFragment fragment;
    WeishangItemClickListener(WeishangFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Runs before the list is chosen, so a position past superMenuList is dropped even when
        // fansMenuList is longer.
        if(position >= fragment.superMenuList.size())
            return;

        final int result = SettingsManager.getInt(fragment.getActivity(), "is_first_login_app_weishang_user", -1);
        // Only a stored 0 selects superMenuList. Any other value, including the -1 fallback,
        // selects fansMenuList: with setting 1 and position 3, fansMenuList.get(3) is passed.
        if(result != 0)
        {
            // Needed because fansMenuList may be shorter than superMenuList.
            if(position < fragment.fansMenuList.size())
            {
                WeishangMenuData uselessData = (WeishangMenuData) fragment.fansMenuList.get(position);
                fragment.itemClick(parent, view, position, id, uselessData);
            }
        }
        else
        {
            if(position < fragment.superMenuList.size())
            {
                WeishangMenuData uselessData = (WeishangMenuData) fragment.superMenuList.get(position);
                fragment.itemClick(parent, view, position, id, uselessData);
            }
        }
    }
}
