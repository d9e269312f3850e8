/*
 * Shows the user's home page: a profile header with SNS login buttons, a two-tab bar and an empty
 * view are added as list headers above one shared goods adapter. Each tab has its own goods list
 * and loader. switchTab points currentGoods, currentUrl and currentWhereClause at the chosen tab
 * and rebinds the adapter. onActivityCreated starts both loaders and shows the notify tab. A
 * receiver registered in onAttach for "user_home_data_loaded" delivers later updates, and login
 * results arrive through onActivityResult.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.app.DataLoader;
import com.renritor.android.data.Account;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.SNSUser;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyHomeFragment extends BaseFragment implements View.OnClickListener {

	PullToRefreshListView listView;
	EmptyView emptyView;

	private ViewGroup loginLayout;
	private TextView sinaLoginView;
	private TextView qqLoginView;
	private TextView loginHintView;

	BaseSlidingActivity slidingActivity;

	private TitleView titleView;
	private ImageView avatarView;
	private CheckedTextView notifyTab;
	private CheckedTextView collectedTab;
	private TextView userDescView;

	/**
	 * 1 when updateUserInfo saw a logged-in account, 0 otherwise.
	 */
	private int loginState;
	GoodsListAdapter goodsAdapter;

	/**
	 * Points at notifyGoods or collectedGoods; it is an alias, not a copy.
	 */
	List currentGoods;
	List collectedGoods = new ArrayList();

	List notifyGoods = new ArrayList();
	boolean showingNotify = true;

	private boolean firstLoad = true;

	/**
	 * tabLabels, tabUrls and tabWhereClauses are parallel: index 0 is the notify tab and index 1
	 * is the collected tab.
	 */
	private static final int[] tabLabels = new int[] { R.string.tab_home_notify,
			R.string.tab_home_mycollection };

	final static String[] tabUrls = {
			"http://www.deals.example/index.php?app=public&mod=mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=remember&ctime=0&more=gt",
			"http://www.deals.example/index.php?app=public&mod=mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=collection&ctime=0&more=gt" };
	final static String[] tabWhereClauses = { "notify > 0",
			"collected <> 0" };

	private String currentUrl = tabUrls[0];
	private String currentWhereClause = tabWhereClauses[0];

	DataLoader notifyLoader = new NotifyListLoader(this, this, false);
	DataLoader collectedLoader = new CollectedListLoader(this, this, false);

	private BroadcastReceiver userHomeReceiver = new UserHomeReceiver(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a BaseSlidingActivity; the cast fails otherwise.
		slidingActivity = (BaseSlidingActivity) getActivity();
		goodsAdapter = new GoodsListAdapter(slidingActivity, slidingActivity);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new UserHomeItemClickListener(this));
		listView.setOnRefreshListener(new UserHomeRefreshListener(this));

		// Needs the header views from onCreateView, which runs before this callback.
		updateUserInfo();

		showingNotify = true;

		// Both tabs are loaded up front, so switching later shows data already fetched instead of
		// starting a request.
		notifyLoader.loadData(true);
		collectedLoader.loadData(true);
		switchTab(true);
		firstLoad = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_fragment, container, false);

		titleView = (TitleView) view.findViewById(R.id.title_bar);
		titleView.hideRight();

		listView = (PullToRefreshListView) view
				.findViewById(R.id.union_listview);

		// Inflated with no parent so it can be handed to the ListView as a header.
		View headerView = inflater.inflate(R.layout.user_home_header, null,
				false);
		headerView.setClickable(true);

		avatarView = (ImageView) headerView.findViewById(R.id.user_avatar);
		loginHintView = (TextView) headerView.findViewById(R.id.login_hint);
		userDescView = (TextView) headerView.findViewById(R.id.user_home_desc);
		loginLayout = (ViewGroup) headerView.findViewById(R.id.login_method_layout);
		sinaLoginView = (TextView) loginLayout
				.findViewById(R.id.signin_sina_button);
		qqLoginView = (TextView) loginLayout.findViewById(R.id.signin_qq_button);

		sinaLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);

		listView.getRefreshableView().addHeaderView(headerView);

		headerView = inflater.inflate(R.layout.user_home_header_tab, null,
				false);

		notifyTab = (CheckedTextView) headerView.findViewById(R.id.left_tab);
		collectedTab = (CheckedTextView) headerView.findViewById(R.id.right_tab);

		notifyTab.setOnClickListener(this);
		collectedTab.setOnClickListener(this);

		listView.getRefreshableView().addHeaderView(headerView);

		// The empty view is the third header, below the profile and tab headers, so both stay
		// visible when a tab is empty; switchTab shows or hides it.
		emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, null,
				false);
		emptyView.setEmptyAction(R.string.channel_browsing, new LoginActionListener(
				this));

		listView.getRefreshableView().addHeaderView(emptyView);

		return view;
	}

	/**
	 * A logged-in account prefers its own name, intro and avatar. If the account user name is
	 * empty, the SNS user's profile is used instead. Logged in hides the login hint and buttons
	 * and shows the empty-view action; logged out restores the default avatar and title, shows the
	 * buttons and hides the action. Tab labels are set either way.
	 */
	final void updateUserInfo() {
		Account acc = Account.get();

		if (acc.isLogined()) {
			loginState = 1;

			if (TextUtils.isEmpty(acc.getUser_name())) {
				SNSUser user = acc.getLoginSNSUser();
				titleView.setTitleText(user.uname);
				userDescView.setText(user.description);
				UniversalImageLoader.loadImage(avatarView, user.avatarUrl,
						R.drawable.default_avatar);
			} else {
				titleView.setTitleText(acc.getUser_name());
				userDescView.setText(acc.getIntro());
				UniversalImageLoader.loadImage(avatarView, acc.getAvatar(),
						R.drawable.default_avatar);
			}

			loginHintView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.GONE);

			emptyView.hideAction(false);
		} else {
			loginState = 0;

			avatarView.setImageResource(R.drawable.default_avatar);
			titleView.setTitle(R.string.action_my_home);
			loginHintView.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.VISIBLE);

			emptyView.hideAction(true);
		}

		notifyTab.setText(tabLabels[0]);
		collectedTab.setText(tabLabels[1]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_sina_button:
			MobclickAgent.onEvent(slidingActivity, "UserHomeLogin", "sina");
			// Each SNS button logs an analytics event with its platform, then starts that
			// platform's login with its own callback.
			Account.get().loginSina(slidingActivity, new SinaLoginCallback(this), null, null, 0, null, 0);
			break;
		case R.id.signin_qq_button:
			MobclickAgent.onEvent(slidingActivity, "UserHomeLogin", "qq");
			Account.get().loginQQ(slidingActivity, new QqLoginCallback(this), null, null, 2, null, 0);
			break;
		case R.id.left_tab:
			MobclickAgent.onEvent(slidingActivity, "UserHomeTab",
					notifyTab.getText().toString());
			// Tapping the tab that is already checked only logs the event; a real change swaps the
			// checked states and calls switchTab.
			if (!notifyTab.isChecked()) {
				notifyTab.setChecked(true);
				collectedTab.setChecked(false);

				switchTab(true);
			}
			break;
		case R.id.right_tab:
			MobclickAgent.onEvent(slidingActivity, "UserHomeTab",
					collectedTab.getText().toString());
			if (!collectedTab.isChecked()) {
				notifyTab.setChecked(false);
				collectedTab.setChecked(true);

				switchTab(false);
			}
			break;
		}
	}

	/**
	 * Selecting the collected tab, for example, sets index 1 for URL and filter, shows the
	 * collection empty info, binds collectedGoods and takes the loading state from
	 * collectedLoader.
	 */
	final void switchTab(boolean isNotify) {
		showingNotify = isNotify;
		boolean isLoading = false;
		if (isNotify) {
			currentWhereClause = tabWhereClauses[0];
			currentUrl = tabUrls[0];
			emptyView.setEmptyInfo(R.drawable.empty_notify, R.string.notify_loading);

			currentGoods = notifyGoods;

			isLoading = notifyLoader.isLoading();

		} else {
			currentWhereClause = tabWhereClauses[1];
			currentUrl = tabUrls[1];
			emptyView.setEmptyInfo(R.drawable.empty_collection,
					R.string.collection_loading);

			currentGoods = collectedGoods;

			isLoading = collectedLoader.isLoading();
		}

		boolean empty = currentGoods.size() == 0;
		// An empty tab shows the empty view; any items hide it.
		emptyView.setHide(empty ? false : true);

		goodsAdapter.setData(currentGoods);

		emptyView.setLoading(isLoading);
	}

	@Override
	public void onDetach() {
		Activity activity = getActivity();
		if (activity != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					userHomeReceiver);
		}

		super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		IntentFilter filter = new IntentFilter(
				"user_home_data_loaded");
		LocalBroadcastManager.getInstance(activity).registerReceiver(
				userHomeReceiver, filter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Sina
		WeiboWrapper.getInstance(slidingActivity).authorizeCallBack(
				requestCode, resultCode, data);
		// QQ
		TencentWrapper.get(slidingActivity).authorizeCallBack(requestCode,
				resultCode, data);
	}
}
