/*
 * Shows one user's home page, passed in as a Parcelable: a list header with avatar, name, intro
 * and two social-login buttons, a tab subheader, and a pull-to-refresh list. bindUserInfo sets
 * viewerRole and picks which title, URL, icon and string arrays are current. Role 1 is the
 * signed-in user, role 3 is another user with utype 1, and role 2 is any other user. switchTab
 * points the adapter at selfData for the first tab and otherData for the second. Tab and login
 * clicks record analytics events, and sign-in results come back through onActivityResult.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.data.Account;
import com.renritor.android.data.User;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * In each of these arrays, index 0 belongs to the first tab and index 1 to the second.
	 */
	private static final int[] selfTitles = new int[]{R.string.goodslist_mygoods_title, R.string.goodslist_myfollow_title};
	private static final int[] otherTitles = new int[]{R.string.goodslist_gooder_title, R.string.goodslist_followed_title};
	private static final int[] publisherTitles = new int[]{R.string.publish_activity, R.string.follow_activity};
	private static final int[] publisherIcons = new int[]{R.drawable.publishing_activity,R.drawable.follow_activity};
	/**
	 * Despite the names, publisherColors, selfColors and otherColors hold string resource ids.
	 */
	private static final int[] publisherColors = new int[]{R.string.empty_shopgoods, R.string.empty_subscribe};
	private static final int[] defaultIcons = new int[]{R.drawable.follow_item, R.drawable.follow_other_item};
	private static final int[] selfColors = new int[]{R.string.my_empty_notification, R.string.my_empty_collection};
	private static final int[] otherColors = new int[]{R.string.empty_notification, R.string.empty_collection};
	/**
	 * The first entry has three %d placeholders and the second has none; publishUrls entries each
	 * have four %d and one %s.
	 */
	private static final String[] goodsUrls = new String[]{"http://api.example/index.php?app=public&mod=Mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=remember&ctime=0&more=gt", "http://api.example/index.php/Mobile/Goods/getCollectionGoodsList"};
	private static final String[] publishUrls = new String[]{"http://api.example/index.php?app=public&mod=Mobile&act=index_list&viewuid=%d&sn=%d&nu=%d&type=all_viewuid_publish&loadid=%d&more=%s", "http://api.example/index.php?app=public&mod=Mobile&act=index_list&viewuid=%d&sn=%d&nu=%d&type=follow_viewuid_publish&loadid=%d&more=%s"};

	private TitleView titleView;
	PullToRefreshListView listView;
	private GoodsListAdapter adapter;
	/**
	 * Both start empty. selfData always backs the first tab and otherData the second, for every
	 * viewerRole.
	 */
	private List selfData = new ArrayList();
	private List otherData = new ArrayList();
	private String[] currentUrls;
	private int [] currentIcons;
	private int [] currentColors;
	/**
	 * Always the same list object as selfData or otherData, chosen in switchTab.
	 */
	List currentData;
	private DataLoader_Goods selfLoader;
	private DataLoader_Goods otherLoader;

	private User user;
	private boolean showingFirstTab = true;
	private CheckedTextView firstTab;
	private CheckedTextView secondTab;

	private ImageView avatarView;
	private TextView nameText;
	private TextView introText;
	private ViewGroup actionLayout;
	private TextView sinaLoginView;
	private TextView qqLoginView;

	/**
	 * 1, 2 or 3, set in bindUserInfo; initHintView acts only on 3.
	 */
	private int viewerRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the one startActivity writes.
		user = getIntent().getParcelableExtra("UserHomeActivy.User");
		// Without a user no layout is set and no view is bound.
		if (user != null) {
			setContentView(R.layout.home_main);
			titleView = (TitleView) findViewById(R.id.title_view);
			titleView.hideRight();

			listView = (PullToRefreshListView) findViewById(R.id.by_listview);
			ListView list = listView.getRefreshableView();
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with the list as parent but not attached, so it gets list layout params
			// before addHeaderView adds it.
			View header = inflater.inflate(R.layout.user_home_header, list, false);
			header.setClickable(true);
			avatarView = (ImageView) header.findViewById(R.id.user_icon);
			nameText = (TextView) header.findViewById(R.id.name);
			introText = (TextView) header.findViewById(R.id.item_text);
			actionLayout = (ViewGroup) header.findViewById(R.id.login_layout);
			sinaLoginView = (TextView) actionLayout.findViewById(R.id.sina_login);
			qqLoginView = (TextView) actionLayout.findViewById(R.id.qq_login);
			sinaLoginView.setOnClickListener(this);
			qqLoginView.setOnClickListener(this);
			list.addHeaderView(header);

			View subheader = inflater.inflate(R.layout.user_home_subheader, list, false);
			firstTab = (CheckedTextView) subheader.findViewById(R.id.tab_1);
			secondTab = (CheckedTextView) subheader.findViewById(R.id.tab_2);
			firstTab.setOnClickListener(this);
			secondTab.setOnClickListener(this);
			// Added after the profile header, so the tabs sit directly below it and above the list
			// rows.
			list.addHeaderView(subheader);
			adapter = new GoodsListAdapter(this, this);
			adapter.setData(currentData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new UserHomeItemClickListener(this));
			listView.setOnRefreshListener(new UserHomeRefreshListener(this));

			// bindUserInfo needs the tab and header views found above, and must run before
			// initHintView, which reads the viewerRole it sets.
			bindUserInfo();
			showingFirstTab = true;
			initHintView();
			switchTab(true);
		}
	}

	private void switchTab(boolean isFirst) {
		// Keeps showingFirstTab in step with the list the adapter shows.
		showingFirstTab = isFirst;
		if (isFirst) {
			currentData = selfData;
		} else {
			currentData = otherData;
		}
		if (currentData.size() == 0) {
		}
		adapter.setData(currentData);
	}

	private void initHintView() {
		if (viewerRole == 3) {
			String value = "user_id=" + user.id;
		}
	}

	/**
	 * The self check runs first, so a user with utype 1 viewing their own page gets role 1 with
	 * goodsUrls, not the publisher arrays.
	 */
	final void bindUserInfo() {
		if (user.id == Account.get().getUid()) {
			viewerRole = 1;
			firstTab.setText(selfTitles[0]);
			secondTab.setText(selfTitles[1]);
			currentUrls = goodsUrls;
			currentIcons = defaultIcons;
			currentColors = selfColors;
		} else {
			if (user.utype == 1) {
				viewerRole = 3;
				firstTab.setText(publisherTitles[0]);
				secondTab.setText(publisherTitles[1]);
				currentUrls = publishUrls;
				currentIcons = publisherIcons;
				currentColors = publisherColors;
			} else {
				viewerRole = 2;
				firstTab.setText(otherTitles[0]);
				secondTab.setText(otherTitles[1]);
				currentUrls = goodsUrls;
				currentIcons = defaultIcons;
				currentColors = otherColors;
			}
		}
		
		titleView.setTitleText(user.name);
		introText.setText(user.intro);
		// Falls back to default_avatar as the placeholder image.
		UniversalImageLoader.loadImage(avatarView, user.getBigAvatar(), R.drawable.default_avatar);
	}

	public static void startActivity(Activity activity, User user) {
		Intent intent = new Intent(activity, UserHomeActivity.class);
		// The cast requires User to implement Parcelable; onCreate reads it back with
		// getParcelableExtra under the same key.
		intent.putExtra("UserHomeActivy.User", (Parcelable) user);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_1:
			MobclickAgent.onEvent(this, "UserHomeTab", firstTab.getText().toString());
			// Clicking the tab already checked still logs the event but does not reload data.
			if (!firstTab.isChecked()) {
				firstTab.setChecked(true);
				secondTab.setChecked(false);
				switchTab(true);
			}
			break;
		case R.id.tab_2:
			MobclickAgent.onEvent(this, "UserHomeTab", secondTab.getText().toString());
			if (!secondTab.isChecked()) {
				firstTab.setChecked(false);
				secondTab.setChecked(true);
				switchTab(false);
			}
			break;
		case R.id.qq_login:
			MobclickAgent.onEvent(this, "UserHomeLogin", "qq");
			// The result reaches UserHomeWeiboBindListener, which is given this activity.
			Account.get().loginQQ(this, new UserHomeWeiboBindListener(this), null, null, 2, null, 0);
			break;
		case R.id.sina_login:
			MobclickAgent.onEvent(this, "UserHomeLogin","sina");
			Account.get().loginSina(this, new UserHomeWeiboListener(this), null, null, 0, null, 0);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to both wrappers, as in the login screen.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode,data);
	}
}
