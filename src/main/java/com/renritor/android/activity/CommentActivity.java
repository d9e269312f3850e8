/*
 * Shows the comments for one goods item, whose id arrives in the "goods_id" extra, and loads them
 * in pages of LIST_SIZE through makeRequst with a CommentsCallback. The edit button opens
 * CommentDialog when an account is logged in and SelectLoginDialog when none is. On finish, a
 * non-empty comment list is reported to the caller as RESULT_OK with the goods id and the count.
 * Every activity result is passed to both the Weibo and Tencent wrappers through their
 * authorizeCallBack methods.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.CommentDialog;
import com.renritor.android.fragment.SelectLoginDialog;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener {

	List comments = new ArrayList();
	private long goodsId;
	CommentAdapter adapter;
	
	private ListView listView;
	
	/**
	 * Both launchers open with the top slide pair, and finish() closes with the bottom slide pair.
	 */
	public static void startActivity(Activity activity, long goodsId) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("goods_id", goodsId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_top_up,
				R.anim.slide_top_down);
	}
	
	public static void startActivityForResult(Activity activity, long goodsId, int requestCode) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("goods_id", goodsId);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_top_up,
				R.anim.slide_top_down);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
		// Without the extra, goodsId stays 0.
		goodsId = getIntent().getLongExtra("goods_id", 0);
		
		adapter = new CommentAdapter(this);
		TitleView titleView = (TitleView)findViewById(R.id.tvTitle);
		titleView.setTitle(R.string.title_activity_comment);
		titleView.hideRight();
		
		listView = (ListView)findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		findViewById(R.id.edit_comment).setOnClickListener(this);
		
		loadComments(true);
	}
	
	final static int LIST_SIZE = 20;
	long sequenceNumber = 0;
	/**
	 * The request carries goodsId, the current sequenceNumber and LIST_SIZE (20). The refresh flag
	 * goes to CommentsCallback, and makeRequst is called with 0 as its first argument.
	 */
	private void loadComments(boolean refresh) {
		String url = String.format("http://www.shop-deals.example/index.php?app=public&mod=mobile&act=comment_list&feed_id=%d&sn=%d&nu=%d",
				goodsId, sequenceNumber, LIST_SIZE);
		CommentsCallback callback = new CommentsCallback(this, refresh);
		makeRequst(0, url, callback);
	}
	
	@Override
	public void finish() {
		int count = comments.size();
		// When no comments are loaded, no result is set, so a caller that used
		// startActivityForResult receives the default canceled result with no data.
		if(count > 0) {
			Intent data = new Intent();
			data.putExtra("GoodsId", goodsId);
			data.putExtra("Count", count);
			setResult(RESULT_OK, data);
		}
		super.finish();
		overridePendingTransition(R.anim.slide_bottom_up,
				R.anim.slide_bottom_down);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
			case R.id.edit_comment : 
				MobclickAgent.onEvent(this, "CommentClickComment");				
				// The login state decides which dialog opens. A CommentPostListener or
				// LoginSelectListener bound to this activity handles the dialog's outcome.
				if(Account.get().isLogined()) {
					CommentDialog dialog = CommentDialog.getInstance(goodsId);
					dialog.setOnCommentListner(new CommentPostListener(this));
					dialog.show(getSupportFragmentManager(), CommentDialog.TAG);
				} else {
					SelectLoginDialog dialog = SelectLoginDialog.newInstance(R.string.need_login_to_comment);
					dialog.setOnSelectLoginListener(new LoginSelectListener(this));
					dialog.show(getSupportFragmentManager(), SelectLoginDialog.TAG);
				}
				break;
				
			default : break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		
		// Every result is offered to both wrappers with the same request code, response code and
		// data.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, responseCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, responseCode, data);
	}
}
