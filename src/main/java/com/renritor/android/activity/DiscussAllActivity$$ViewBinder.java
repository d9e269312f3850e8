/*
 * Binds DiscussAllActivity's title, tv and lvQiangqiangYouhuiquan fields to views by id, using
 * Butter Knife's required lookup, which fails when a view is absent.
 */
package com.renritor.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renritor.android.R;

public class DiscussAllActivity$$ViewBinder implements ViewBinder<DiscussAllActivity> {
  @Override public void bind(final Finder finder, final DiscussAllActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.lv_qiangqiang_fragment_main, "field 'lvQiangqiangYouhuiquan'");
    target.lvQiangqiangYouhuiquan = finder.castView(view, R.id.lv_qiangqiang_fragment_main, "field 'lvQiangqiangYouhuiquan'");
  }

  @Override public void unbind(DiscussAllActivity target) {
    // Unbinding sets all three fields back to null, so the activity no longer refers to those
    // views.
    target.title = null;
    target.tv = null;
    target.lvQiangqiangYouhuiquan = null;
  }
}
