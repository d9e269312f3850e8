/*
 * Hosts a goods list for one announcement. A caller passes an Announce and an integer sub key
 * through startActivity. onCreate reads them back from the launching intent or, after recreation,
 * from the saved-state bundle, and hands both to a list fragment placed in the content frame.
 * onSaveInstanceState writes the same two keys, so a recreated activity rebuilds the fragment with
 * the same arguments. The title bar's right icon reflects the application-wide display mode read
 * at creation, and touch events go through the gesture detector before normal dispatch.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.Announce;
import com.renritor.android.fragment.AnnounceGoodsListFragment;
import com.renritor.android.fragment.BaseGoodsListFragment;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;

public class AnnounceGoodsListActivity extends BaseFragmentActivity {
	
	/**
	 * Extra and bundle key for the announcement, shared by startActivity, onCreate and
	 * onSaveInstanceState; all three must keep using the same key.
	 */
	public static final String DATA_KEY="data_key";
	
	private Announce announce;
	
	private TitleView titleView;
	
	private ImageView rightView;
	
	private int subKey;
	
	private BaseGoodsListFragment goodsFragment;
	
	int mode;
	
	public static void startActivity(Activity from,Announce a,int k){
		Intent intent = new Intent(from,AnnounceGoodsListActivity.class);
		// The cast selects the Parcelable overload of putExtra, so onCreate can read the value
		// back with getParcelableExtra.
		intent.putExtra(DATA_KEY, (Parcelable) a);
		intent.putExtra("sub_key", k);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim_slow);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode,resultCode,data);
		TencentWrapper.get(this).authorizeCallBack(requestCode,resultCode,data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_announce_goods_list_item);
		 
		 titleView = (TitleView) findViewById(R.id.titleinclude);
		 rightView = (ImageView) titleView.getRightView();
		 mode = QApplication.getApp().getModel();
			initMode(mode);
		 titleView.setOnTitleEventListener(new AnnounceGoodsListTitleListener(this));
		
		 if(savedInstanceState == null){ 
			 final Intent intent = this.getIntent();
			 Announce a = intent.getParcelableExtra(DATA_KEY);
			 // A missing sub key reads as -1, the same default used when restoring from saved
			 // state.
			 subKey = intent.getIntExtra("sub_key", -1);
			 announce = a;
		}else{
			announce = savedInstanceState.getParcelable(DATA_KEY);
			subKey = savedInstanceState.getInt("sub_key",-1);
		}
		 
		 
		 // On a new instance goodsFragment is still null here, so a new fragment is built. replace
		 // then swaps out whatever the fragment manager restored into the frame.
		 if(goodsFragment == null || !(goodsFragment instanceof AnnounceGoodsListFragment)){
			 goodsFragment = AnnounceGoodsListFragment.newInstanse(announce,subKey);
	     }
		 
		 getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, goodsFragment).commit();
	}
	
	public void initMode(int mode) {
		// Mode 0 and mode 1 each get their own icon. Any other value, including a negative one,
		// falls through to the large-image icon.
		if(mode == 0){
			rightView.setImageResource(R.drawable.title_gorb_model);
		}else if(mode == 1){
			rightView.setImageResource(R.drawable.title_gorb_model_list);
		}else{
			rightView.setImageResource(R.drawable.title_gorb_model_big);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If the gesture detector consumes the event, normal dispatch is skipped and child views
		// never see that event.
		boolean ret = mGestureDetector.onTouchEvent(ev);
		return ret || super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(DATA_KEY, announce);
		outState.putInt("sub_key", subKey);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish,R.anim.slide_out_right);
	}
	
	@Override
	public void setTitleText(String text) {
		titleView.setTitleText(text);
	}
	
	@Override
	public void onResume() {
			super.onResume();
	}
	
}
