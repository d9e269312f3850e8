/*
 * Shows a coupon-grabbing group page whose title and content type come from the launching intent.
 * The type decides which BaseQiangQiangFragment fills the scroll container and which configured
 * group list the join button uses. The back button closes the screen with an exit animation that
 * mirrors the slide-up entry.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.DialogHelper;
import com.renritor.android.fragment.BaseQiangQiangFragment;

/**
 * 抢券群入群
 */
public class QiangQiangGroupActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView backView;
	/**
	 * Type values 1 to 4 select the group list used when joining.
	 */
	private int type;
	private String title;
	private Context context;
	private RelativeLayout joinGroupView;

	/**
	 * Passes the type and the title as extras and plays the slide-up entry animation.
	 */
	public static void startActivity(Activity activity,int type,String title){
		Intent intent = new Intent(activity, QiangQiangGroupActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_down, R.anim.hold);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiangqiang_group);
		context = this;
		// A missing extra falls back to type 1.
		type = getIntent().getIntExtra("type", 1);
		title = getIntent().getStringExtra("title");
		
		titleView = (TextView)findViewById(R.id.title_text);
		backView = (ImageView)findViewById(R.id.back);
		joinGroupView = (RelativeLayout)findViewById(R.id.join_group);
		
		titleView.setText(title);
		backView.setOnClickListener(this);
		joinGroupView.setOnClickListener(this);
		
		// The fragment is added only on first creation. After a recreation the saved fragment is
		// restored, so adding it again would stack a duplicate.
		if(savedInstanceState == null){
			BaseQiangQiangFragment fragment = BaseQiangQiangFragment.newInstance(type);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.scrollview, fragment);
			// commitAllowingStateLoss lets the commit go through even if the activity state has
			// already been saved.
			transaction.commitAllowingStateLoss();
		}
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.join_group:
			// Each type passes entries 0, 1 and 3 of its configured list to the QQ group dialog,
			// so each list needs at least four entries. Any type outside 1 to 4 does nothing.
			if(type == 1){
				//零元抢券入群
				DialogHelper.get().addQQGroupDialog(context, ConfigWordHelper.get().getlingyuanQunList().get(0), ConfigWordHelper.get().getlingyuanQunList().get(1), ConfigWordHelper.get().getlingyuanQunList().get(3));
			}else if(type == 2){
				DialogHelper.get().addQQGroupDialog(context, ConfigWordHelper.get().getShousiQunList().get(0), ConfigWordHelper.get().getShousiQunList().get(1), ConfigWordHelper.get().getShousiQunList().get(3));
			}else if(type == 3){
				//精品抢券入群
				DialogHelper.get().addQQGroupDialog(context, ConfigWordHelper.get().getJingpinQunList().get(0), ConfigWordHelper.get().getJingpinQunList().get(1), ConfigWordHelper.get().getJingpinQunList().get(3));
			}else if(type == 4){
				//重复利用抢券入群
				DialogHelper.get().addQQGroupDialog(context, ConfigWordHelper.get().getChongfuQunList().get(0), ConfigWordHelper.get().getChongfuQunList().get(1), ConfigWordHelper.get().getChongfuQunList().get(3));
			}
			
			break;
		}
	}
	
	/**
	 * Pairs the exit animation with the slide-up entry used by startActivity.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_slide_leftin, R.anim.out_to_down);
	}

}
