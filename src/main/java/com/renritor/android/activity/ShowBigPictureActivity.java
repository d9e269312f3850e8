/*
 * Pages through the image sources in the source extra, starting at index. The more button appears
 * only with flag 1. It opens a drop-down popup whose delete and cancel actions go to
 * DeletePhotoClickListener and ShowBigPictureDismissListener.
 */
package com.renritor.android.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renritor.android.R;
import com.renritor.android.adapter.BigImagePagerAdapter;
import com.renritor.android.app.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动，点图关闭；flag 为 1 时（自己选的图）可删除
 */
public class ShowBigPictureActivity extends BaseFragmentActivity {

	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_picture);
		Bundle bundle = getIntent().getExtras();
		ArrayList<String> sources = bundle.getStringArrayList("source");
		ViewPager pager = (ViewPager) findViewById(R.id.picture_pager);
		pager.setAdapter(new BigImagePagerAdapter(this, sources));
		pager.setCurrentItem(bundle.getInt("index", 0));
		View moreButton = findViewById(R.id.picture_more);
		// Any flag other than 1, a missing one included, hides the button, so deletion is never
		// offered.
		if (bundle.getInt("flag", 0) == 1) {
			moreButton.setOnClickListener(new ShowBigPictureClickListener(this));
		} else {
			moreButton.setVisibility(View.GONE);
		}
	}

	final void showPopupWindow(View anchor) {
		// The popup is built once and reused on later calls.
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.popup_delete_picture, null);
			view.findViewById(R.id.picture_delete).setOnClickListener(new DeletePhotoClickListener(this));
			view.findViewById(R.id.picture_cancel).setOnClickListener(new ShowBigPictureDismissListener(this));
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Setting a background lets setOutsideTouchable dismiss the popup on outside touches;
			// on older platform versions, a PopupWindow without a background does not.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAsDropDown(anchor);
	}
}
