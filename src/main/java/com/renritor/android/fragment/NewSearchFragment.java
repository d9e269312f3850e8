/*
 * Shows the search landing screen: a read-only search field that opens a separate search screen,
 * up to four recent search terms, and a grid of labels. All labels come from SearchLabelHelper.
 * onActivityCreated fills the grid once with the labels whose is_search is 0. onResume reloads the
 * history list and redraws the four history slots each time the fragment returns. Tapping a
 * history slot calls getAllTag, which opens a goods list for that term.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.android.R;
import com.renritor.android.activity.SearchActivity;
import com.renritor.android.activity.SimpleTagGoodsActivity;
import com.renritor.android.adapter.SearchGridIconAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;
import com.renritor.android.utils.StringUtils;
import com.renritor.android.view.NoScroll_GridView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchFragment extends BaseFragment implements View.OnClickListener {

    private SearchLabelHelper labelHelper;
    /**
     * Holds the subset of allLabels whose is_search is 0, in their original order; the grid
     * adapter is built on this list.
     */
    List gridLabels;
    /**
     * historyLabels is replaced on each reload rather than changed in place. Its first four
     * entries map by index to tvGoodsOne through tvGoodsFour, both for the text shown and for
     * clicks.
     */
    private List allLabels, historyLabels;
    private SearchGridIconAdapter gridAdapter;
    Activity activity;
    private final String historyFileName = "search_history.obj";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.LOGD("-NewSearchFragment--onCreate---");
        super.onCreate(savedInstanceState);
        activity = getActivity();

        ((RecommendHomeFragment)getParentFragment()).hintFilterSort();

        // This value comes from getAllSearchLabels, but onCreateView and then onResume replace it
        // with getnewHistorys before the slots are drawn.
        historyLabels = SearchLabelHelper.get(activity).getAllSearchLabels();
    }

    @Bind(R.id.search_input) TextView input;
    @Bind(R.id.grid_label) NoScroll_GridView grid;

    @Bind(R.id.tv_searchhistory_goods_title) TextView tvSearchHistoryGoodsTitle;
    @Bind(R.id.ll_history) LinearLayout llHistiry;

    @Bind(R.id.tv_goods_one) TextView tvGoodsOne;
    @Bind(R.id.tv_goods_two) TextView tvGoodsTwo;
    @Bind(R.id.tv_goods_three) TextView tvGoodsThree;
    @Bind(R.id.tv_goods_four) TextView tvGoodsFour;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_list, null);
        ButterKnife.bind(this, v);
        // TYPE_NULL keeps the soft keyboard from opening on this field. A tap goes to onClick,
        // which starts SearchActivity instead.
        input.setInputType(InputType.TYPE_NULL);
         grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Must come after ButterKnife.bind, because the listeners are set on the bound fields.
        bindClickListeners();

        labelHelper = SearchLabelHelper.get(activity);
        historyLabels = labelHelper.getnewHistorys();

        QLog.LOGD("-NewSearchFragment--onCreateView---");
        return v;
    }

    private void bindClickListeners() {
        input.setOnClickListener(this);
        tvGoodsOne.setOnClickListener(this);
        tvGoodsFour.setOnClickListener(this);
        tvGoodsThree.setOnClickListener(this);
        tvGoodsTwo.setOnClickListener(this);
    }

    /**
     * An empty list hides the title, the container and all four slots with GONE. Otherwise, slots
     * past the end of the list become INVISIBLE. That keeps their space in the row, and because
     * invisible views receive no taps, onClick never reads past the end of the list. For example,
     * size 2 fills slots one and two from items 0 and 1 and leaves three and four invisible. Lists
     * longer than four show only their first four entries.
     */
    private void updateHistoryVisibility() {
        if (historyLabels.size() == 0) {
            tvSearchHistoryGoodsTitle.setVisibility(View.GONE);
            llHistiry.setVisibility(View.GONE);
            tvGoodsOne.setVisibility(View.GONE);
            tvGoodsTwo.setVisibility(View.GONE);
            tvGoodsThree.setVisibility(View.GONE);
            tvGoodsFour.setVisibility(View.GONE);
        } else {
            tvSearchHistoryGoodsTitle.setVisibility(View.VISIBLE);
            llHistiry.setVisibility(View.VISIBLE);

            if (historyLabels.size() >= 4) {
                tvGoodsOne.setVisibility(View.VISIBLE);
                tvGoodsTwo.setVisibility(View.VISIBLE);
                tvGoodsThree.setVisibility(View.VISIBLE);
                tvGoodsFour.setVisibility(View.VISIBLE);
                tvGoodsOne.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(0)).name));
                tvGoodsTwo.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(1)).name));
                tvGoodsThree.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(2)).name));
                tvGoodsFour.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(3)).name));

            } else if (historyLabels.size() == 3) {
                tvGoodsOne.setVisibility(View.VISIBLE);
                tvGoodsTwo.setVisibility(View.VISIBLE);
                tvGoodsThree.setVisibility(View.VISIBLE);
                tvGoodsFour.setVisibility(View.INVISIBLE);
                tvGoodsOne.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(0)).name));
                tvGoodsTwo.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(1)).name));
                tvGoodsThree.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(2)).name));
            } else if (historyLabels.size() == 2) {
                tvGoodsOne.setVisibility(View.VISIBLE);
                tvGoodsTwo.setVisibility(View.VISIBLE);
                tvGoodsThree.setVisibility(View.INVISIBLE);
                tvGoodsFour.setVisibility(View.INVISIBLE);
                tvGoodsOne.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(0)).name));
                tvGoodsTwo.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(1)).name));
            } else if (historyLabels.size() == 1) {
                tvGoodsOne.setVisibility(View.VISIBLE);
                tvGoodsTwo.setVisibility(View.INVISIBLE);
                tvGoodsThree.setVisibility(View.INVISIBLE);
                tvGoodsFour.setVisibility(View.INVISIBLE);
                tvGoodsOne.setText(StringUtils.nullStrToEmpty(((SearchLabel) historyLabels.get(0)).name));
            }
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up history changes made while the fragment was paused.
        // The slots are then redrawn from the new list.
        historyLabels = SearchLabelHelper.get(activity).getnewHistorys();
        updateHistoryVisibility();
        QLog.LOGD("-NewSearchFragment---onResume---");
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        QLog.LOGD("-NewSearchFragment----onActivityCreated---");
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so grid is already bound when the adapter is attached.
        allLabels = SearchLabelHelper.get(getContext()).getAllSearchLabels();
        gridLabels = new ArrayList();
        for (int i = 0; i < allLabels.size(); i++) {
            // For example, labels flagged 0, 1, 0 produce a grid of the first and third labels.
            if (((SearchLabel) allLabels.get(i)).is_search == 0) {
                gridLabels.add(allLabels.get(i));
            }
        }
        gridAdapter = new SearchGridIconAdapter(activity, gridLabels);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new NewSearchItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        QLog.LOGD("-NewSearchFragment--onDestroy---");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.LOGD("-NewSearchFragment--onDestroyView---");
        // Nulls every bound view field through the generated binder. Nothing may touch the views
        // after this until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_input:
                SearchActivity.startActivity(getActivity());
                break;

            case R.id.tv_goods_one:
                // Index 0 is the label shown in tvGoodsOne at the last redraw. Tag 4 selects the
                // keyword-search endpoint in getAllTag, and 45 is passed through as orderType.
                getAllTag(4, ((SearchLabel) historyLabels.get(0)).name, 45);
                break;

            case R.id.tv_goods_two:
                getAllTag(4, ((SearchLabel) historyLabels.get(1)).name, 45);
                break;

            case R.id.tv_goods_three:
                getAllTag(4, ((SearchLabel) historyLabels.get(2)).name, 45);
                break;

            case R.id.tv_goods_four:
                getAllTag(4, ((SearchLabel) historyLabels.get(3)).name, 45);
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the endpoint by tag: 4 selects the keyword-search list, and any other value selects
     * the tag list. The tag reaches SimpleTagGoodsActivity as a string, so 4 becomes "4"; title
     * and orderType are passed on unchanged.
     */
    public void getAllTag(int tag, String title, int orderType) {
        if (tag == 4) {
            SimpleTagGoodsActivity.startActivity(activity,
                    "http://goods.example/index.php/Mobile/Goods/getSearchKeywordsGoodsList_v1", title,
                    orderType, tag + "");
        } else {
            SimpleTagGoodsActivity.startActivity(activity,
                    "http://goods.example/index.php/Mobile/Goods/getTagGoodsList_v1", title, orderType,
                    tag + "");
        }
    }

}
