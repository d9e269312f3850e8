/*
 * Shows one WeChat account passed in as a WeixinData, with its avatar, name, id, description and
 * QR code, under a title chosen by the caller. startActivity puts the data in the intent as a
 * Parcelable. onCreate binds the views, and initHintView fills them from the intent and attaches a
 * save listener to the contact text.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;

import java.io.File;

public class WeixinDetailActivity extends BaseActivity{

	private TitleView titleView20;
	private TextView titleText;
	private ImageView avatarView;
	private TextView nameView;
	private TextView weixinIdView;
	private TextView descView;
	private ImageView qrCodeView;
	private TextView contactText;
	File imageFile;
	WeixinData weixinData;
	
	
	/**
	 * weixinData must implement Parcelable and context must be an Activity; otherwise one of the
	 * two casts throws ClassCastException.
	 */
	public static void startActivity(Context context,WeixinData weixinData,String title){
		Intent intent = new Intent(context, WeixinDetailActivity.class);

		intent.putExtra("title", title);
		intent.putExtra("weixinData", (Parcelable) weixinData);
		
		context.startActivity(intent);
		
		((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_detail);
		
		
		titleView20 = (TitleView)findViewById(R.id.titleViewId);
		// Hides the title bar's right-hand view, so only the title text is used.
		titleView20.getRightView().setVisibility(View.GONE);
		titleText = titleView20.getTitle();
		avatarView = (ImageView)findViewById(R.id.avatar_img_weixin_detail);
		
		nameView = (TextView)findViewById(R.id.shop_name_weixin_detail);
		weixinIdView = (TextView)findViewById(R.id.shop_weixinNumber_detail);
		descView = (TextView)findViewById(R.id.tv_weixin_desc);
		qrCodeView = (ImageView)findViewById(R.id.weixin_detail_qr_code);
		contactText = (TextView)findViewById(R.id.weixin_detail_save_bitmap);
	
		initHintView();
		
	}
	
	private void initHintView(){
		
		Intent intent = getIntent();		
		// Read without a null check, so a launch without this extra fails at the first field
		// access below.
		weixinData = intent.getParcelableExtra("weixinData");	

		String title = intent.getStringExtra("title");
		
		// A null or empty title falls back to the fixed default heading.
		if(title!=null&&!title.equals(""))
			titleText.setText(title);
		else
			titleText.setText("微商详情页");		
		UniversalImageLoader.loadImage(avatarView, weixinData.wx_avatar_img,R.drawable.image_loading_default_square);
		nameView.setText(weixinData.weixin_name);
		weixinIdView.setText("微信号："+weixinData.weixin_id);
		descView.setText(weixinData.desc);
		// Both images use the same square placeholder while they load.
		UniversalImageLoader.loadImage(qrCodeView, weixinData.qr_code_img,R.drawable.image_loading_default_square);
		
		contactText.setOnClickListener(new WeixinDetailSaveQrListener(this));		
	}

	/**
	 * Every close plays the closing animation that mirrors the open animation used in
	 * startActivity.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
