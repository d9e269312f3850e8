/*
 * Shows two tabs that swap a RedPaperFragment and an UnoficialRedPaperFragment inside the
 * container view, plus two alarm buttons and a finish button. The type argument is set through
 * newInstance and read in onCreate; it hides the finish button and chooses which alarm icon the
 * first tab shows. A tab click restyles the tabs through updateTabStyle and then calls
 * setCheckedItem. setCheckedItem adds each child on first use and afterwards only hides and shows
 * it, so each child keeps its state across switches. The finish button only sends a local
 * broadcast.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.AlarmActivity;
import com.renritor.android.app.BaseFragment;

public class OficialOrNotRedPaperFragment extends BaseFragment implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private RedPaperFragment redPaperFragment;
    private UnoficialRedPaperFragment unofficialRedPaperFragment;

    /**
     * Starts at -1, which matches no tab, so the first setCheckedItem call always runs a
     * transaction; afterwards it holds the last value passed in.
     */
    private int checkedItem = -1;

    /**
     * When type is 1, the finish button is hidden and the first tab shows the unofficial alarm
     * icon. Any other value, including the default 0 when no arguments are set, keeps the finish
     * button and the official icon.
     */
    private int type = 0;
    private TextView tabOfficial;
    private TextView tabUnofficial;
    private FrameLayout container;
    private ImageView ivAlarmOfficial;
    private ImageView ivAlarmUnofficial;
    private ImageView ivFinish;

    /**
     * Storing type in the argument bundle lets it survive the system recreating the fragment;
     * onCreate reads it back.
     */
    public static OficialOrNotRedPaperFragment newInstance(int type) {
        OficialOrNotRedPaperFragment oficialOrNotRedPaperFragment = new OficialOrNotRedPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        oficialOrNotRedPaperFragment.setArguments(bundle);

        return oficialOrNotRedPaperFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oficial_red_paper, container, false);
        tabOfficial = (TextView) view.findViewById(R.id.tv_official);
        tabUnofficial = (TextView) view.findViewById(R.id.tv_no_official);
        this.container = (FrameLayout) view.findViewById(R.id.container);

        ivAlarmOfficial = (ImageView) view.findViewById(R.id.iv_alarm_official);
        ivAlarmUnofficial = (ImageView) view.findViewById(R.id.iv_alarm_no_official);
        ivFinish = (ImageView) view.findViewById(R.id.iv_finish);

        tabOfficial.setOnClickListener(this);
        tabUnofficial.setOnClickListener(this);
        ivAlarmOfficial.setOnClickListener(this);
        ivAlarmUnofficial.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        // This is the activity's manager, not a child manager, so the activity owns both child
        // fragments. It must be assigned before setCheckedItem below begins a transaction on it.
        fragmentManager = getActivity().getSupportFragmentManager();
        if(type == 1){
            ivFinish.setVisibility(View.GONE);
        }
        // Content and tab style are set separately, so both calls are needed to open on the first
        // tab.
        setCheckedItem(1);
        updateTabStyle(1);
        return view;
    }

    private void updateTabStyle(int position) {
        switch (position) {
            case 1:
                tabOfficial.setBackgroundResource(R.drawable.shape_bg_left_is_click);
                tabUnofficial.setBackgroundResource(R.drawable.shape_bg_right_is_select);
                tabOfficial.setTextColor(getResources().getColor(R.color.grey_text_area));
                tabUnofficial.setTextColor(getResources().getColor(R.color.main_color));
                if (type == 1) {
                    ivAlarmOfficial.setVisibility(View.GONE);
                    ivAlarmUnofficial.setVisibility(View.VISIBLE);
                } else {
                    ivAlarmOfficial.setVisibility(View.VISIBLE);
                    ivAlarmUnofficial.setVisibility(View.GONE);
                }
                break;

            case 2:
                tabOfficial.setBackgroundResource(R.drawable.shape_bg_left_is_select);
                tabUnofficial.setBackgroundResource(R.drawable.shape_bg_right_is_click);
                tabOfficial.setTextColor(getResources().getColor(R.color.main_color));
                tabUnofficial.setTextColor(getResources().getColor(R.color.grey_text_area));
                // Only the official alarm icon is hidden here; the unofficial icon keeps whatever
                // visibility it had before.
                ivAlarmOfficial.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing when the requested tab is already checked, so repeated taps create no
     * transaction. Otherwise it hides both children and then adds or re-shows the chosen one. For
     * example, the sequence 1, 2, 1 adds RedPaperFragment; then hides it and adds the unofficial
     * fragment; then hides both and shows RedPaperFragment. Values other than 1 and 2 leave both
     * children hidden.
     */
    public void setCheckedItem(int CheckedItem) {
        if (CheckedItem != this.checkedItem) {
            this.checkedItem = CheckedItem;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            switch (CheckedItem) {
                case 1:
                    if (redPaperFragment == null) {
                        redPaperFragment = new RedPaperFragment();
                        transaction.add(R.id.container, redPaperFragment);
                    } else {
                        transaction.show(redPaperFragment);
                    }
                    break;
                case 2:
                    if (unofficialRedPaperFragment == null) {
                        unofficialRedPaperFragment = new UnoficialRedPaperFragment();
                        transaction.add(R.id.container, unofficialRedPaperFragment);
                    } else {
                        transaction.show(unofficialRedPaperFragment);
                    }
                    break;
                default:
                    break;
            }
            // commitAllowingStateLoss lets the switch proceed even after the activity has saved
            // its state, but this change may then be absent if the activity is restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Hides only the children already created, so a null fragment is never passed to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (redPaperFragment != null) {
            transaction.hide(redPaperFragment);
        }

        if (unofficialRedPaperFragment != null) {
            transaction.hide(unofficialRedPaperFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_official:
                updateTabStyle(1);
                setCheckedItem(1);
                break;
            case R.id.tv_no_official:
                updateTabStyle(2);
                setCheckedItem(2);

                break;
            case R.id.iv_alarm_official:
                AlarmActivity.startAcivity(getActivity());
                break;
            case R.id.iv_alarm_no_official:
                AlarmActivity.startAcivity(getActivity());
                break;
            case R.id.iv_finish:
                // The action name is the only content. Whatever has registered for it with
                // LocalBroadcastManager in this process handles it.
                Intent intent = new Intent("red_paper_finish");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                break;
        }
    }
}
