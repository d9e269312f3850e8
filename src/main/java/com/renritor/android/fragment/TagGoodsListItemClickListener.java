/*
 * Opens the goods item tapped in the plain list, handing the fragment's goods, tag title, counter,
 * tag id and filter name to itemClickTo.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 列表Item点击事件
 */
class TagGoodsListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseTagGoodsListFragment fragment;

    TagGoodsListItemClickListener(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Header rows of mList are subtracted; with one header, position 4 opens mGoods index 3,
        // and a header tap goes negative and is skipped.
        position -= fragment.mList.getRefreshableView().getHeaderViewsCount();
        if (position >= 0 && fragment.mGoods.size() > 0) {
            BaseTagGoodsListFragment.sIndex = BaseTagGoodsListFragment.sRandom.nextInt(0xFFFF);
            BaseTagGoodsListFragment.itemClickTo(fragment.mGoods, position, fragment.getActivity(),
                    fragment.mRequestQueue, fragment.mTagTitle, fragment.mCounter, fragment.mTagId, fragment.mDataLoader.getFilterName());
        }

    }

}
