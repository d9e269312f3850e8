/*
 * Gives the search fragment its eight view fields. bind finds each view by integer id under
 * source, casts it to the field's type and assigns it. unbind sets the same fields back to null.
 * ButterKnife.bind in the fragment's onCreateView reaches this class, and ButterKnife.unbind in
 * onDestroyView reaches unbind, so the fields are non-null only between those two calls.
 */
package com.renritor.android.fragment;

import butterknife.ButterKnife;

public class NewSearchFragment$$ViewBinder implements ButterKnife.ViewBinder<NewSearchFragment> {
    @Override public void bind(ButterKnife.Finder finder, final NewSearchFragment target, Object source) {
        // findRequiredView throws when the id is absent from the layout, and the quoted field
        // description goes into its message, so every view listed here must exist. The id and
        // description are passed again to castView, so a type mismatch names the same field.
        target.input = finder.castView(finder.findRequiredView(source, 2131559049, "field 'input'"), 2131559049, "field 'input'");
        target.tvGoodsOne = finder.castView(finder.findRequiredView(source, 2131559514, "field 'tvGoodsOne'"), 2131559514, "field 'tvGoodsOne'");
        target.tvGoodsTwo = finder.castView(finder.findRequiredView(source, 2131559515, "field 'tvGoodsTwo'"), 2131559515, "field 'tvGoodsTwo'");
        target.tvGoodsThree = finder.castView(finder.findRequiredView(source, 2131559516, "field 'tvGoodsThree'"), 2131559516, "field 'tvGoodsThree'");
        target.tvGoodsFour = finder.castView(finder.findRequiredView(source, 2131559517, "field 'tvGoodsFour'"), 2131559517, "field 'tvGoodsFour'");
        target.grid = finder.castView(finder.findRequiredView(source, 2131559506, "field 'grid'"), 2131559506, "field 'grid'");
        target.tvSearchHistoryGoodsTitle = finder.castView(finder.findRequiredView(source, 2131559512, "field 'tvSearchHistoryGoodsTitle'"), 2131559512, "field 'tvSearchHistoryGoodsTitle'");
        target.llHistiry = finder.castView(finder.findRequiredView(source, 2131559513, "field 'llHistiry'"), 2131559513, "field 'llHistiry'");
    }

    @Override public void unbind(NewSearchFragment target) {
        target.input = null;
        target.tvGoodsOne = null;
        target.tvGoodsTwo = null;
        target.tvGoodsThree = null;
        target.tvGoodsFour = null;
        target.grid = null;
        target.tvSearchHistoryGoodsTitle = null;
        target.llHistiry = null;
    }
}
