/*
 * Builds the rewards screen: the profile when logged in or a login prompt otherwise, reward and
 * search rule texts rendered from HTML string resources, and the score and search count.
 * Everything is read from Account once in onCreateView, so the screen shows the account as it was
 * when the view was created.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Account;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;

public class RewardsFragment extends BaseFragment {

	private TextView scoreView;
	private TextView searchCountView;

	private int score = 0;
	private int searchCount = 0;

	private ImageView avatarView;
	private TextView userNameView;
	private TextView userDescView;

	private View loginPrompt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reward_fragment, container, false);

		Account account = Account.get();

		loginPrompt = view.findViewById(R.id.login_prompt_panel);
		avatarView = (ImageView) view.findViewById(R.id.user_avatar);
		userNameView = (TextView) view.findViewById(R.id.user_name);
		userDescView = (TextView) view.findViewById(R.id.user_desc);

		// When logged in, the prompt is hidden and the profile filled in. Otherwise only the
		// prompt's login button gets a listener, and the name, description and avatar keep their
		// layout defaults.
		if (account.isLogined()) {
			loginPrompt.setVisibility(View.GONE);
			userNameView.setText(account.getUser_name());
			userDescView.setText(account.getIntro());
			UniversalImageLoader.loadImage(avatarView, account.getAvatar(),
					R.drawable.default_avatar);
		} else {
			loginPrompt.findViewById(R.id.login).setOnClickListener(
					new RewardsLoginListener(this));
		}

		// The score arrives as a string; Integer.parseInt throws NumberFormatException for text
		// that is not a plain integer.
		score = Integer.parseInt(Account.get().getScore());
		searchCount = Account.get().getSearchCount();

		TitleView titleView = (TitleView) view.findViewById(R.id.title_bar);
		titleView.setTitle(R.string.action_rewards);
		titleView.hideRight();

		scoreView = (TextView) view.findViewById(R.id.my_score);
		searchCountView = (TextView) view.findViewById(R.id.search_count);

		// Each rule string is parsed as HTML, so markup in the resources renders as styled text.
		TextView tv = (TextView) view.findViewById(R.id.rule_1);
		tv.setText(Html.fromHtml(getString(R.string.reward_rule_1)));
		tv = (TextView) view.findViewById(R.id.rule_2);
		tv.setText(Html.fromHtml(getString(R.string.reward_rule_2)));
		tv = (TextView) view.findViewById(R.id.rule_3);
		tv.setText(Html.fromHtml(getString(R.string.reward_rule_3)));

		tv = (TextView) view.findViewById(R.id.search_rule_1);
		tv.setText(Html.fromHtml(getString(R.string.search_rule_1)));
		tv = (TextView) view.findViewById(R.id.search_rule_2);
		tv.setText(Html.fromHtml(getString(R.string.search_rule_2)));
		tv = (TextView) view.findViewById(R.id.search_rule_3);
		tv.setText(Html.fromHtml(getString(R.string.search_rule_3)));
		tv = (TextView) view.findViewById(R.id.search_rule_4);
		tv.setText(Html.fromHtml(getString(R.string.search_rule_4)));

		updateStats();

		return view;
	}

	/**
	 * Formats the stored score and count into HTML templates, e.g. a score of 120 goes into the
	 * my_score pattern. It must run after scoreView and searchCountView are found.
	 */
	private void updateStats() {
		scoreView.setText(Html.fromHtml(String.format(
				getString(R.string.my_score), score)));
		searchCountView.setText(Html.fromHtml(String.format(
				getString(R.string.search_rule_5), searchCount)));
	}

}
