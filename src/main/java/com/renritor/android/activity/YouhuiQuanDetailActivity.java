/*
 * Coupon detail screen. The static launcher packs the coupon object and two day counts into the
 * intent extras. onCreate binds the views first, then bindData reads the extras back, chooses a
 * status badge from the day counts, styles the card by the status string "1", "2" or "3", and
 * fills in the text. setupListeners and onClick are empty.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.YouHuiQuandata;

/**
 * 优惠券详情界面
 * 
 */
public class YouhuiQuanDetailActivity extends Activity implements
		View.OnClickListener {

	private TextView introView;
	private ImageView statusIcon;
	private TextView validityView;
	private TextView descView;
	private TextView nameView;
	private ImageView stampView;
	private ImageView iconView;

	private LinearLayout topLayout;
	private LinearLayout bottomLayout;

	/**
	 * Day counts read from the extras; getInt gives 0 when a key is missing, which would show the
	 * soon badges.
	 */
	private int oldDaysLeft;
	private int newDaysLeft;

	/**
	 * The coupon is stored with putSerializable, and the context is cast to Activity for the
	 * transition, so a non-Activity context throws.
	 */
	public static void startActivity(Context context, YouHuiQuandata data,
			int oldhaveDay, int newhaveDay) {
		Intent intent = new Intent();
		intent.setClass(context, YouhuiQuanDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("oldhaveDay", oldhaveDay);
		bundle.putInt("newhaveDay", newhaveDay);
		bundle.putSerializable("mData", data);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in,
				R.anim.slide_hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuiquan_detail);

		// Views must be bound before setupData, because bindData writes into them.
		initViews();
		setupData();
		setupListeners();
	}

	private void setupData() {
		bindData();
	}

	private void setupListeners() {

	}

	private void bindData() {
		Bundle  bundle = getIntent().getExtras();

		YouHuiQuandata data = (YouHuiQuandata) bundle
				.getSerializable("mData");
		newDaysLeft = bundle.getInt("newhaveDay");
		oldDaysLeft = bundle.getInt("oldhaveDay");
		
		// The second check runs after the first and wins when both match. For example, old 2 and
		// new 1 shows the second icon, while old 5 and new 3 leaves the icon as the layout set it.
		// A negative old count also passes the first check.
		if(oldDaysLeft <=3)
		{
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.quan_sooncome_icon);
		}
		
		if(newDaysLeft <=1&&newDaysLeft>=0)
		{
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.quan_soon_icon);
		}
		

		// The status must be non-null, since equals is called on it. For status "1", the remaining
		// day count is spliced into the pattern text passed to Utils.stringToDateSimple.
		if (data.getStatus().equals("1")) {

			validityView.setText("有效期至 "
					+ Utils.stringToDateSimple(data.getEnd_time(), "yyyy.MM.dd  还剩"
							+ oldDaysLeft + "天"));

		} else if (data.getStatus().equals("2")) {

			validityView.setText("有效期至 "
					+ Utils.stringToDateSimple(data.getEnd_time(), "yyyy.MM.dd （已使用）"));
			topLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qwb_voucher_use));
			bottomLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qwb_voucher_use));
			nameView.setTextColor(getResources().getColor(
					R.color.font_color_gray));
			descView.setTextColor(getResources().getColor(
					R.color.font_color_gray_light));
			iconView.setImageResource(R.drawable.qwb_quan_deactive_icon);
			stampView.setImageResource(R.drawable.quan_has_use_icon);
			statusIcon.setVisibility(View.GONE);

		} else if (data.getStatus().equals("3")) {

			validityView.setText("有效期至 "
					+ Utils.stringToDateSimple(data.getEnd_time(), "yyyy.MM.dd （已过期）"));
			topLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qwb_voucher_use));
			bottomLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qwb_voucher_use));
			nameView.setTextColor(getResources().getColor(
					R.color.font_color_gray));
			descView.setTextColor(getResources().getColor(
					R.color.font_color_gray_light));
			iconView.setImageResource(R.drawable.qwb_quan_deactive_icon);
			stampView.setImageResource(R.drawable.quan_has_use_icon);
			statusIcon.setVisibility(View.GONE);
		}

		if (data.getStatus().equals("2") && data.getStatus().equals("3")) {
			topLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qwb_voucher_use));
			nameView.setTextColor(getResources().getColor(
					R.color.font_color_gray));
			descView.setTextColor(getResources().getColor(
					R.color.font_color_gray_light));
			iconView.setImageResource(R.drawable.qwb_quan_deactive_icon);
			stampView.setImageResource(R.drawable.quan_has_use_icon);
			statusIcon.setVisibility(View.GONE);
		}

		// The intro is rendered as HTML, while name and description are set as plain text whatever
		// the status.
		introView.setText(Html.fromHtml(data.getIntro()));
		nameView.setText(data.getName());
		descView.setText(data.getDescription());
	}

	private void initViews() {
		introView = (TextView) findViewById(R.id.ydetail_activity_edit);
		statusIcon = (ImageView) findViewById(R.id.ydetail_activity_status_icon);
		validityView = (TextView) findViewById(R.id.ydetail_activity_validity);
		descView = (TextView) findViewById(R.id.ydetail_desc);
		nameView = (TextView) findViewById(R.id.ydetail_title);
		stampView = (ImageView) findViewById(R.id.ydetail_activity_stamp);
		iconView = (ImageView) findViewById(R.id.ydetail_icon);
		topLayout = (LinearLayout) findViewById(R.id.layout_topbg);
		bottomLayout = (LinearLayout) findViewById(R.id.youhui_quan_detail_bottom_layout);
	}

	@Override
	public void onClick(View v) {

	}

}
