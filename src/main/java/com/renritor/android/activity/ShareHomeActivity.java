/*
 * Offers four preset share texts and a QR image. Tapping a text takes that view's displayed text,
 * pairs it with a title from string resources, and opens SelectShareDialog, whose choice is
 * handled by ShareHomeListener. A long press on the QR image goes to ShareImageLongClickListener.
 * onActivityResult forwards each result to the Weibo and Tencent wrappers so their login flows can
 * finish.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;

public class ShareHomeActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private TitleView titleView;
	
	private TextView shareTypeOneView;
	private TextView shareTypeTwoView;
	private TextView shareTypeThreeView;
	private TextView shareTypeFourView;
	ImageView qrImage;
	private String shareTitle;
	
	/**
	 * The context is cast to Activity for the transition, so a non-Activity context throws
	 * ClassCastException after the start call.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ShareHomeActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.form_right_in, R.anim.form_right_out);
	}
	
	
	/**
	 * Built once with this and reused for every dialog that shareContent opens.
	 */
	private SelectShareDialog.OnSelectShareListener shareListener = new ShareHomeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_home);
		titleView = (TitleView)findViewById(R.id.title_view);
		titleView.setTitle(R.string.title_share_us);
		titleView.hideRight();
		
		shareTypeOneView = (TextView) findViewById(R.id.share_type_one);
		shareTypeTwoView = (TextView) findViewById(R.id.share_type_two);
		shareTypeThreeView = (TextView) findViewById(R.id.share_type_three);
		shareTypeFourView = (TextView) findViewById(R.id.share_type_four);
		
		qrImage = (ImageView) findViewById(R.id.qr_code);
		
		shareTypeOneView.setOnClickListener(this);
		shareTypeTwoView.setOnClickListener(this);
		shareTypeThreeView.setOnClickListener(this);
		shareTypeFourView.setOnClickListener(this);
		qrImage.setOnLongClickListener(new ShareImageLongClickListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
	}
	
	/**
	 * The listener receives the content and title through setOnSelectShareListener.
	 */
	private void shareContent(String content,String title){
		SelectShareDialog dialog = SelectShareDialog.getInstance();
		dialog.setOnSelectShareListener(shareListener, content, title);
		dialog.show(getSupportFragmentManager(), SelectShareDialog.TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_type_one:
			// shareTitle keeps the last chosen title, and the shared content is whatever text the
			// tapped view currently shows.
			shareTitle = getResources().getString(R.string.share_title_one);
			shareContent(shareTypeOneView.getText().toString(), shareTitle);
			break;
		case R.id.share_type_two:
			shareTitle = getResources().getString(R.string.share_title_two);
			shareContent(shareTypeTwoView.getText().toString(), shareTitle);
			break;
		case R.id.share_type_three:
			shareTitle = getResources().getString(R.string.share_title_three);
			shareContent(shareTypeThreeView.getText().toString(), shareTitle);
			break;
		case R.id.share_type_four:
			shareTitle = getResources().getString(R.string.share_title_four);
			shareContent(shareTypeFourView.getText().toString(), shareTitle);
			break;
		default:
			break;
		}
	}
}
