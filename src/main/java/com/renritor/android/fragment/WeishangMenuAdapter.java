/*
 * Turns a list of WeishangMenuData into menu cells for WeishangFragment. setMenuItems stores the
 * list and pads it to an even length with a placeholder whose id is -1. getView inflates a
 * weishang_menu_item view, fills a WeishangMenuViewHolder and stores it as the view's tag. It then
 * blanks the cell for the placeholder, or binds icon, title and description and picks the labels
 * and status badge from the item's id. Badge text and colours depend on Account state and, for id
 * 1, a SettingsManager flag. Narrow screens get a fixed cell height.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

class WeishangMenuAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, not a copy, and setMenuItems may add to it.
	 */
	private List menuItems;
	final WeishangFragment fragment;

	WeishangMenuAdapter(WeishangFragment weishangFragment) {
		super();
		fragment = weishangFragment;
	}

	public Object getItem(int i) {
		return getMenuItem(i);
	}

	public void setMenuItems(List list) {
		menuItems = list;
		// Pad to an even count with a blank placeholder item
		if (menuItems.size() % 2 == 1) {
			// For example, five items become six. The list must be non-null and accept add, or
			// this throws.
			WeishangMenuData tmpWeishangMenuData = new WeishangMenuData();
			tmpWeishangMenuData.id = -1;
			menuItems.add(tmpWeishangMenuData);
		}
	}

	public int getCount() {
		// Returns 0 until setMenuItems has supplied a list.
		return menuItems != null ? menuItems.size() : 0;
	}

	public WeishangMenuData getMenuItem(int i) {
		// Unchecked cast: every element must be WeishangMenuData, or a ClassCastException is
		// thrown.
		return (WeishangMenuData) menuItems.get(i);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertview, ViewGroup viewGroup) {
		WeishangMenuViewHolder viewholder = new WeishangMenuViewHolder(this);
		WeishangMenuData weishangMenuData = (WeishangMenuData) menuItems
				.get(position);
		// For any position below the list size this holds, so each call inflates a new row view
		// and tags it with the holder.
		if (convertview == null || position < menuItems.size()) {

			convertview = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.weishang_menu_item, null);
			viewholder.layout = (RelativeLayout) convertview
					.findViewById(R.id.layout);
			viewholder.icon = (ImageView) convertview.findViewById(R.id.icon);
			viewholder.titleText = (TextView) convertview
					.findViewById(R.id.titleText);
			viewholder.descText = (TextView) convertview
					.findViewById(R.id.descText);
			viewholder.joinedLabel = (TextView) convertview
					.findViewById(R.id.joinedLabel);
			viewholder.contactLabel = (TextView) convertview
					.findViewById(R.id.contactLabel);
			viewholder.extraLabel = (TextView) convertview
					.findViewById(R.id.extraLabel);
			viewholder.divider = (ImageView) convertview
					.findViewById(R.id.divider);
			viewholder.statusText = (TextView) convertview
					.findViewById(R.id.statustext);
			convertview.setTag(viewholder);
		}
		// This always finds a holder because the branch above set the tag.
		viewholder = (WeishangMenuViewHolder) convertview.getTag();
		// On the placeholder, the icon and texts become INVISIBLE so they keep their space, while
		// the labels, divider and badge become GONE.
		if (weishangMenuData.id == -1) {
			viewholder.icon.setVisibility(View.INVISIBLE);
			viewholder.titleText.setVisibility(View.INVISIBLE);
			viewholder.descText.setVisibility(View.INVISIBLE);
			viewholder.joinedLabel.setVisibility(View.GONE);
			viewholder.contactLabel.setVisibility(View.GONE);
			viewholder.extraLabel.setVisibility(View.GONE);
			viewholder.divider.setVisibility(View.GONE);
			viewholder.statusText.setVisibility(View.GONE);
		} else {

			UniversalImageLoader.loadImage(viewholder.icon,
					weishangMenuData.icon_url, R.drawable.qianzhan);
			viewholder.titleText.setText(weishangMenuData.title);
			viewholder.descText.setText(weishangMenuData.desc);
			// The badge starts hidden and is shown again only by the id 3 branch and, when the
			// setting allows, the id 1 branch.
			viewholder.statusText.setVisibility(View.GONE);
			if (weishangMenuData.id == 3) // 微商认证
			{
				viewholder.joinedLabel.setVisibility(View.VISIBLE);
				viewholder.contactLabel.setVisibility(View.GONE);
				viewholder.extraLabel.setVisibility(View.GONE);
				// Id 3 shows joinedLabel and a badge whose text, colour and background follow
				// is_WeishangRenzheng.
				if (Account.get().is_WeishangRenzheng()) {
					viewholder.statusText.setText("已加入");
					viewholder.statusText.setTextColor(fragment.getResources()
							.getColor(R.color.weishang_have_joined_text_color));
					viewholder.statusText
							.setBackgroundResource(R.drawable.weishang_have_joined_bg);
					viewholder.statusText.setVisibility(View.VISIBLE);
				} else {
					viewholder.statusText.setText("未加入");
					viewholder.statusText.setTextColor(fragment.getResources()
							.getColor(
									R.color.weishang_not_join_text_color));
					viewholder.statusText
							.setBackgroundResource(R.drawable.weishang_not_join_bg);
					viewholder.statusText.setVisibility(View.VISIBLE);
				}
			} else if (weishangMenuData.id == 4)
			{
				viewholder.joinedLabel.setVisibility(View.GONE);
				viewholder.contactLabel.setVisibility(View.VISIBLE);
				viewholder.extraLabel.setVisibility(View.GONE);
			} else if (weishangMenuData.id == 6)
			{
				viewholder.joinedLabel.setVisibility(View.GONE);
				viewholder.contactLabel.setVisibility(View.GONE);
				viewholder.extraLabel.setVisibility(View.VISIBLE);
			} else if (weishangMenuData.id == 1)
			{
				viewholder.joinedLabel.setVisibility(View.GONE);
				viewholder.contactLabel.setVisibility(View.VISIBLE);
				viewholder.extraLabel.setVisibility(View.GONE);
				// The badge appears only once weishang_is_first_open_contact is stored as false;
				// while unset it defaults to true and the badge stays hidden. getIsOpenTel then
				// picks the on or off style.
				if(!SettingsManager.getBoolean(fragment.getActivity(), "weishang_is_first_open_contact", true))
				{
					if (Account.get().getIsOpenTel()) {
						viewholder.statusText.setText("已开启");
						viewholder.statusText.setTextColor(fragment.getResources()
								.getColor(R.color.weishang_have_joined_text_color));
						viewholder.statusText
								.setBackgroundResource(R.drawable.weishang_have_joined_bg);
						viewholder.statusText.setVisibility(View.VISIBLE);
					} else {
						viewholder.statusText.setText("未开启");
						viewholder.statusText.setTextColor(fragment.getResources()
								.getColor(
										R.color.weishang_not_join_text_color));
						viewholder.statusText
								.setBackgroundResource(R.drawable.weishang_not_join_bg);
						viewholder.statusText.setVisibility(View.VISIBLE);
					}
				}
			} else if (weishangMenuData.id == 13)
			{
				viewholder.joinedLabel.setVisibility(View.GONE);
				viewholder.contactLabel.setVisibility(View.GONE);
				viewholder.extraLabel.setVisibility(View.VISIBLE);
			}
			else {
				// Any other id shows none of the three labels.
				viewholder.joinedLabel.setVisibility(View.GONE);
				viewholder.contactLabel.setVisibility(View.GONE);
				viewholder.extraLabel.setVisibility(View.GONE);
			}
			// The divider follows only the account flag, not the item: it is hidden on every
			// non-placeholder cell when is_WeishangRenzheng is true.
			if (Account.get().is_WeishangRenzheng()) {
				viewholder.divider.setVisibility(View.GONE);
			} else {
				viewholder.divider.setVisibility(View.VISIBLE);
			}
		}

		// On narrow screens, set the item height to 120dp.
		if(Utils.getScreenWidth(fragment.getActivity())<730)
		{
			// This also applies to placeholder cells. For example, with a density of 2.0 the
			// height becomes 240, while wider screens keep the layout's own height.
			viewholder.layout.getLayoutParams().height=(int) (120*Utils.getDensity(fragment.getActivity()));
		}
		return convertview;
	}
}
