/*
 * Applies freshly loaded group data to the fragment's views on the handler's thread.
 * QiangGroupResponseListener stores the parsed data in fragment.groupData and then sends message
 * 0x01. This handler hides each section whose list is empty, hands the three lists to their
 * adapters and fills the description and entry texts.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

class QiangGroupHandler extends Handler {

    final QiangQiangGroupFragment fragment;

    QiangGroupHandler(QiangQiangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 0x01 is handled; every message still reaches the base handler afterwards.
        switch (msg.what) {
            case 0x01:
                // Sections are only hidden here, never shown again, so a section hidden by one
                // load stays gone after a later non-empty load.
                if (fragment.groupData.goodListchongfu.size() == 0) {
                    fragment.repeatLayout.setVisibility(View.GONE);
                }
                if (fragment.groupData.goodListshouci.size() == 0) {
                    fragment.firstLayout.setVisibility(View.GONE);
                }
                if (fragment.groupData.goodListlingyuan.size() == 0) {
                    fragment.freeLayout.setVisibility(View.GONE);
                }
                fragment.repeatAdapter.setData(fragment.groupData.goodListchongfu);
                fragment.repeatAdapter.notifyDataSetChanged();
                fragment.firstAdapter.setData(fragment.groupData.goodListshouci);
                fragment.firstAdapter.notifyDataSetChanged();
                fragment.freeAdapter.setData(fragment.groupData.goodListlingyuan);
                fragment.freeAdapter.notifyDataSetChanged();

                fragment.repeatTitleText.setText(fragment.groupData.descChongfu);
                fragment.repeatCountText.setText(fragment.groupData.descShouci);
                fragment.firstCountText.setText(fragment.groupData.descLingyuan);

                // Html.fromHtml renders the count in red inside the fixed entry sentence, e.g. a
                // countChongfu of 12 appears as a red 12 between the surrounding text.
                fragment.repeatEntryText.setText(Html.fromHtml("共" + "<font color='red'>" + fragment.groupData.countChongfu + "</font>" + "件，更多“重复团”点击进入>"));
                fragment.firstEntryText.setText(Html.fromHtml("共" + "<font color='red'>" + fragment.groupData.countShouci + "</font>" + "件，更多“首次团”点击进入>"));
                fragment.freeEntryText.setText(Html.fromHtml("共" + "<font color='red'>" + fragment.groupData.countLingyuan + "</font>" + "件，更多“0元试用”点击进入>"));

                break;
        }
        super.handleMessage(msg);
    }
}
