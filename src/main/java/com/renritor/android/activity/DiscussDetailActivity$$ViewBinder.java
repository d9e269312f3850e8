/*
 * Binds and releases the views of DiscussDetailActivity for ButterKnife. bind looks up twenty
 * required views in source by resource id, casts each one to its field's declared type and stores
 * it on the activity. unbind sets the same twenty fields back to null.
 */
package com.renritor.android.activity;

import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renritor.android.ui.TitleView;
import com.renritor.android.view.LinearLayoutForListView;
import com.renritor.android.view.TextAndImageLayout;

public class DiscussDetailActivity$$ViewBinder implements ViewBinder<DiscussDetailActivity> {

    @Override
    public void bind(Finder finder, DiscussDetailActivity target, Object source) {


        // Each line is independent of the others, so the order here follows no dependency. The ids
        // are not in numeric order, for example llJoinGroup is bound after tvDisReason.
        target.titleBack = (ImageView) finder.castView(finder.findRequiredView(source, 2131558542, "field 'titleBack'"), 2131558542, "field 'titleBack'");
        target.titleText = (CheckedTextView) finder.castView(finder.findRequiredView(source, 2131558543, "field 'titleText'"), 2131558543, "field 'titleText'");
        target.titleRight = (ImageView) finder.castView(finder.findRequiredView(source, 2131558544, "field 'titleRight'"), 2131558544, "field 'titleRight'");
        // title is bound as a TitleView of its own, separate from the three title views above it.
        target.title = (TitleView) finder.castView(finder.findRequiredView(source, 2131558499, "field 'title'"), 2131558499, "field 'title'");
        target.tvTopLable = (TextView) finder.castView(finder.findRequiredView(source, 2131558644, "field 'tvTopLable'"), 2131558644, "field 'tvTopLable'");
        target.tvTopContent = (TextView) finder.castView(finder.findRequiredView(source, 2131558645, "field 'tvTopContent'"), 2131558645, "field 'tvTopContent'");
        target.authorAvatar = (ImageView) finder.castView(finder.findRequiredView(source, 2131558646, "field 'authorAvatar'"), 2131558646, "field 'authorAvatar'");
        target.tvDisCreateName = (TextView) finder.castView(finder.findRequiredView(source, 2131558647, "field 'tvDisCreateName'"), 2131558647, "field 'tvDisCreateName'");
        target.textAndImageLayout = (TextAndImageLayout) finder.castView(finder.findRequiredView(source, 2131558648, "field 'textAndImageLayout'"), 2131558648, "field 'textAndImageLayout'");
        target.tvDisReason = (TextView) finder.castView(finder.findRequiredView(source, 2131558650, "field 'tvDisReason'"), 2131558650, "field 'tvDisReason'");
        target.llJoinGroup = (LinearLayout) finder.castView(finder.findRequiredView(source, 2131558649, "field 'llJoinGroup'"), 2131558649, "field 'llJoinGroup'");
        target.tvDisReplyNum = (TextView) finder.castView(finder.findRequiredView(source, 2131558653, "field 'tvDisReplyNum'"), 2131558653, "field 'tvDisReplyNum'");
        target.llDisHead = (LinearLayout) finder.castView(finder.findRequiredView(source, 2131558652, "field 'llDisHead'"), 2131558652, "field 'llDisHead'");
        target.tvDisCreateTime = (TextView) finder.castView(finder.findRequiredView(source, 2131558651, "field 'tvDisCreateTime'"), 2131558651, "field 'tvDisCreateTime'");
        target.etInput = (EditText) finder.castView(finder.findRequiredView(source, 2131558657, "field 'etInput'"), 2131558657, "field 'etInput'");
        target.llTime = (LinearLayout) finder.castView(finder.findRequiredView(source, 2131558655, "field 'llTime'"), 2131558655, "field 'llTime'");
        target.disImUpdatePic = (ImageView) finder.castView(finder.findRequiredView(source, 2131558656, "field 'disImUpdatePic'"), 2131558656, "field 'disImUpdatePic'");
        target.disSend = (TextView) finder.castView(finder.findRequiredView(source, 2131558658, "field 'disSend'"), 2131558658, "field 'disSend'");
        // lvComments is cast to the custom LinearLayoutForListView, so the view with this id in
        // the layout must be that class or a subclass.
        target.lvComments = (LinearLayoutForListView) finder.castView(finder.findRequiredView(source, 2131558654, "field 'lvComments'"), 2131558654, "field 'lvComments'");
        target.shadow = (ImageView) finder.castView(finder.findRequiredView(source, 2131558659, "field 'shadow'"), 2131558659, "field 'shadow'");
    }

    @Override
    public void unbind(DiscussDetailActivity target) {

        target.titleBack = null;
        target.titleText = null;
        target.titleRight = null;
        target.title = null;
        target.tvTopLable = null;
        target.tvTopContent = null;
        target.authorAvatar = null;
        target.tvDisCreateName = null;
        target.textAndImageLayout = null;
        target.tvDisReason = null;
        target.llJoinGroup = null;
        target.tvDisReplyNum = null;
        target.llDisHead = null;
        target.tvDisCreateTime = null;
        target.etInput = null;
        target.llTime = null;
        target.disImUpdatePic = null;
        target.disSend = null;
        target.lvComments = null;
        target.shadow = null;
    }
}
