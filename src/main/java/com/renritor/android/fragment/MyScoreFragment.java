/*
 * Builds the score page: total points, today's points and four tasks, numbered 0, 1, 4 and 5.
 * Their titles, points, progress and ids are read as strings from the "renritor_score"
 * SharedPreferences, with a default for any missing key. A local broadcast receiver for four
 * actions is registered in onCreateView and unregistered in onDestroy. ScoreHelper is asked to
 * refresh the task list in onActivityCreated and in every onResume. onClick and the texts both
 * depend on Account login state: a logged-in user gets orange progress and task details, while a
 * logged-out user gets fixed grey texts and login prompts.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.IntegralConvertActivity;
import com.renritor.android.activity.LoginOrSignActivity;
import com.renritor.android.activity.MyScoreDetailActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Account;
import com.renritor.android.data.ScoreHelper;

public class MyScoreFragment extends BaseFragment implements View.OnClickListener
{
	private TextView totalScoreText,todayScoreText;
	private ImageView signIcon,shareIcon,inviteIcon,fillIcon;
	private TextView signTitleText,shareTitleText,inviteTitleText,fillTitleText;
	private TextView signScoreText,shareScoreText,inviteScoreText,fillScoreText;
	private TextView signProgressText,shareProgressText,inviteProgressText,fillProgressText;
	private RelativeLayout convertLayout;
	private LinearLayout loggedInLayout,taskLayout0,taskLayout1,taskLayout4,taskLayout5;
	/**
	 * Set in onCreateView and used afterwards for preferences, broadcasts and dialogs, so it must
	 * not be read before onCreateView has run.
	 */
	Activity activity;
	LoginAlertDialog loginDialog;
	
	/**
	 * Built with this fragment; it listens for "user_login", "user_data_update", "convert_succeed"
	 * and "change_score" once onCreateView registers it.
	 */
	private BroadcastReceiver updateReceiver = new MyScoreReceiver(this);
    
	public MyScoreFragment()
	{
		
	}

	/**
	 * Writes into views found by initView, so it must run after initView. Each points text is "+"
	 * plus the stored value plus "积分"; for example, with no "score0" key the sign-in row reads
	 * "+5积分".
	 */
	public void setUserLoginInfo()
	{
        SharedPreferences preferences = activity.getSharedPreferences(
                "renritor_score", Context.MODE_PRIVATE);
        
        signTitleText.setText(preferences.getString(
                "task_title0", "每日签到"));
        signScoreText.setText("+"+preferences.getString(
                "score0", "5")+"积分");
        signIcon.setImageResource(R.drawable.sign);
        
        shareTitleText.setText(preferences.getString(
                "task_title1", "与小伙伴分享"));
        shareScoreText.setText("+"+preferences.getString(
                "score1", "10")+"积分");
        shareIcon.setImageResource(R.drawable.share_icon);
        
        inviteTitleText.setText(preferences.getString(
                "task_title4", "邀请小伙伴"));
        inviteIcon.setImageResource(R.drawable.my_invite_btn);
        inviteScoreText.setText("+"+preferences.getString(
                "score4", "20")+"积分");
        
        fillIcon.setImageResource(R.drawable.my_check_btn);
        fillTitleText.setText(preferences.getString(
                "task_title5", "填写邀请码"));
        fillScoreText.setText("+"+preferences.getString(
                "score5", "20")+"积分  ");

        // Logged in: each progress reads "finish/total" from the preferences; with no keys stored,
        // sign-in shows "0/1" and sharing "0/10".
        if(Account.get().isLogined())
        {
        	signProgressText.setText(preferences.getString(
                "finish_num0", "0")+"/"+preferences.getString(
                        "total_num0", "1"));
        	signProgressText.setTextColor(Color.parseColor("#ff9500"));
    		
        	shareProgressText.setText(preferences.getString(
                    "finish_num1", "0")+"/"+preferences.getString(
                            "total_num1", "10"));
        	shareProgressText.setTextColor(Color.parseColor("#ff9500"));
    		
        	inviteProgressText.setText(preferences.getString(
                    "finish_num4", "0")+"/"+preferences.getString(
                            "total_num4", "10"));
        	inviteProgressText.setTextColor(Color.parseColor("#ff9500"));
    		
        	fillProgressText.setText(preferences.getString(
                    "finish_num5", "0")+"/"+preferences.getString(
                            "total_num5", "1"));
        	fillProgressText.setTextColor(Color.parseColor("#ff9500"));
    		
        	todayScoreText.setText("今日已获得"+preferences.getString(
                    "now_day_score", "0")+"积分");
            totalScoreText.setText(preferences.getString(
                    "total_score", "0")+"分");
            // The logged-in layout is only visible in this branch; a logged-out user gets GONE
            // below.
            loggedInLayout.setVisibility(View.VISIBLE);
        }
        else
        {
    		// The logged-out texts ignore the preferences; for example, sign-in points are always
    		// "+5积分" and sharing progress is "0/1" here.
    		signScoreText.setText("+5积分");
    		totalScoreText.setText("未登录");
    		totalScoreText.setTextColor(Color.parseColor("#555555"));
    		todayScoreText.setText("登录后才能做任务，领取积分哦");
    		
    		signProgressText.setText("0/1");
    		signProgressText.setTextColor(Color.parseColor("#555555"));
    		
    		shareProgressText.setText("0/1");
    		shareProgressText.setTextColor(Color.parseColor("#555555"));
    		
    		inviteProgressText.setText("0/"+10);
    		inviteProgressText.setTextColor(Color.parseColor("#555555"));
    		
    		fillProgressText.setText("0/1");
    		fillProgressText.setTextColor(Color.parseColor("#555555"));
    		loggedInLayout.setVisibility(View.GONE);
        }
	}
	
	
	@Override
	public void onStart() 
	{

		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Asks for a task list update after the activity exists; onResume repeats the same call on
		// every return to the page.
		ScoreHelper.get().updateUserTaskList(false);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView and uses the activity cached there.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_my_score, container, false);
		// Cached before the receiver is registered, because LocalBroadcastManager.getInstance
		// needs this context.
		activity = getActivity();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("user_login");
	    intentFilter.addAction("user_data_update");
	    intentFilter.addAction("convert_succeed");
	    intentFilter.addAction("change_score");
		LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, intentFilter);
		
		// initView has to come before setUserLoginInfo, which writes into the views it finds.
		initView(v);
		
	    setUserLoginInfo();
		return v;
	}
	
	@Override
	public void onResume() {
		
		ScoreHelper.get().updateUserTaskList(false);
		super.onResume();
		
	}

	public void initView(View view)
	{
		
		taskLayout0 = (LinearLayout)view.findViewById(R.id.task_0_layout);
		taskLayout1 = (LinearLayout)view.findViewById(R.id.task_1_layout);
		taskLayout4 = (LinearLayout)view.findViewById(R.id.task_4_layout);
		taskLayout5 = (LinearLayout)view.findViewById(R.id.task_5_layout);
		convertLayout = (RelativeLayout)view.findViewById(R.id.score_convert_layout);
		totalScoreText = (TextView)view.findViewById(R.id.total_score_text);
		todayScoreText = (TextView)view.findViewById(R.id.today_score_text);
	    loggedInLayout = (LinearLayout)view.findViewById(R.id.score_logged_layout);
		
	    signIcon = (ImageView)view.findViewById(R.id.task_0_icon);
	    signTitleText = (TextView)view.findViewById(R.id.task_0_title);
	    signScoreText = (TextView)view.findViewById(R.id.task_0_score);
	    signProgressText = (TextView)view.findViewById(R.id.task_0_progress);
	    
	    shareIcon = (ImageView)view.findViewById(R.id.task_1_icon);
	    shareTitleText = (TextView)view.findViewById(R.id.task_1_title);
	    shareScoreText = (TextView)view.findViewById(R.id.task_1_score);
	    shareProgressText = (TextView)view.findViewById(R.id.task_1_progress);
	    
	    inviteIcon = (ImageView)view.findViewById(R.id.task_4_icon);
	    inviteTitleText = (TextView)view.findViewById(R.id.task_4_title);
	    inviteScoreText = (TextView)view.findViewById(R.id.task_4_score);
	    inviteProgressText = (TextView)view.findViewById(R.id.task_4_progress);
	    
	    fillIcon = (ImageView)view.findViewById(R.id.task_5_icon);
	    fillTitleText = (TextView)view.findViewById(R.id.task_5_title);
	    fillScoreText = (TextView)view.findViewById(R.id.task_5_score);
	    fillProgressText = (TextView)view.findViewById(R.id.task_5_progress);
		
		// All six clickable areas go to onClick, which picks the action by view id.
		taskLayout0.setOnClickListener(this);
		convertLayout.setOnClickListener(this);
	    loggedInLayout.setOnClickListener(this);
	    taskLayout1.setOnClickListener(this);
	    taskLayout4.setOnClickListener(this);
	    taskLayout5.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) 
	{
		// When logged in, both the convert row and the logged-in layout open the conversion
		// screen, and each task row opens its detail with the stored task id, "0" if no id is
		// stored.
		if(Account.get().isLogined())
        {
            SharedPreferences preferences = activity.getSharedPreferences(
                    "renritor_score", Context.MODE_PRIVATE);
            switch(view.getId())
            {
            case R.id.score_convert_layout:
            	IntegralConvertActivity.startActivity(getActivity());
            	break;
            case R.id.score_logged_layout:
            	IntegralConvertActivity.startActivity(getActivity());
            	break;
            case R.id.task_0_layout:
            	MyScoreDetailActivity.startActivity(activity, preferences.getString("task_id0","0"));
            	break;
            case R.id.task_1_layout:
            	MyScoreDetailActivity.startActivity(activity, preferences.getString("task_id1","0"));
            	break;
            case R.id.task_4_layout:
            	MyScoreDetailActivity.startActivity(activity, preferences.getString("task_id4","0"));
            	break;
            case R.id.task_5_layout:
            	MyScoreDetailActivity.startActivity(activity, preferences.getString("task_id5","0"));
            	break;
            }
        }
        else
        {
        	// When logged out, the convert row opens the login screen directly; any other tap
        	// shows the login dialog.
        	if(view.getId() == R.id.score_convert_layout)
        	{
        		LoginOrSignActivity.startActivity(getActivity());
        	}
        	else
        	{
        		showLoginDialog();
        	}
        }
	}
	
	/**
	 * A new dialog is created and kept in loginDialog on each call; it is shown first, then given
	 * its title, message and two buttons, whose listeners are built with this fragment.
	 */
	private void showLoginDialog()
	{
		loginDialog = new LoginAlertDialog(activity);
		loginDialog.show();
		loginDialog.setCustomTitle(getString(R.string.login_title));
		loginDialog.setMessage(getString(R.string.need_login), 0, 0);
		loginDialog.setNegtiveButton(getString(R.string.cancel), new MyScoreCancelListener(this));
		loginDialog.setPositiveButton(getString(R.string.login_now), new MyScoreLoginClickListener(this));
	}
}
