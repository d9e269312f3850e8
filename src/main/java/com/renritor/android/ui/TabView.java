/*
 * Bottom tab bar that inflates tabbottom_container into itself and wires its nine tab views to its
 * own click handler. It highlights one tab at a time in orange while the rest stay gray. A click
 * first updates the highlight through setTabSelection, keyed on the clicked view's id, then hands
 * the view to the single OnTabClickListener. Callers can also select a tab by id without a
 * callback, toggle two tabs' visibility, show or hide the article and person badges, and look up a
 * title per tab id.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;

/**
 * 底部Tab
 */
public class TabView extends LinearLayout implements View.OnClickListener {

	/**
	 * 用于对自定义组件扩展
	 * */
	private Context context;
	/**
	 * 用于加载底部Tab,然后把它add到本类中
	 * */
	private ViewGroup contentView;
	/**
	 * Package-visible. It is set in onFinishInflate and used there only to inflate the container.
	 */
	LayoutInflater inflater;

	/**
	 * 我的Tab
	 * */
	private View tabMine;

	/**
	 * 消息Tab
	 * */
	private View tabHome;

	/**
	 * 微商助手Tab
	 * */
	private View tabWeishang;

	/**
	 * 发现tab
	 * */
	private View tabFind;

	/**
	 * Bound to R.id.tab_message and given the click handler. setTabSelection has no case for that
	 * id, so a click on it highlights the mine tab through the default branch.
	 */
	private View tabMessage;

	/**
	 * 微红包Tab
	 * */
	private View tabRedPacket;

	/**
	 * 抢抢团Tab
	 * */
	private View tabGroupBuy;

	/**
	 * 精品馆Tab
	 * */
	private View tabBoutique;

	/**
	 * 我的Tab
	 * */
	private View tabProfile;

	/**
	 * 各Tab对应的图标
	 * */
	private ImageView mineIcon;
	private ImageView homeIcon;
	private ImageView weishangIcon;
	private ImageView findIcon;
	private ImageView redPacketIcon;
	private ImageView messageIcon;
	private ImageView groupBuyIcon;
	private ImageView boutiqueIcon;
	private ImageView profileIcon;
	/***
	 * 文章导航页的小红点..
	 */
	private View articleStampView;

	/***
	 * 个人导航页的小红点..
	 */
	private View personStampView;
	/**
	 * Each badge shows either its icon or its number text, never both, chosen by the count given
	 * to setArticleStamp or setPersonStamp.
	 */
	private ImageView articleStampIcon;
	private ImageView personStampIcon;
	private TextView articleStampText;

	private TextView personStampText;

	/**
	 * 各Tab对应的标题文字
	 * */
	private TextView mineText;
	private TextView homeText;
	private TextView weishangText;
	private TextView findText;
	private TextView redPacketText;
	private TextView messageText;
	private TextView groupBuyText;
	private TextView boutiqueText;
	private TextView profileText;

	/**
	 * 记录当前选中的是那一个Tab
	 * */
	private int selectedTab = -1;

	/**
	 * 接口对象 ,做点击事件处理
	 * */
	private OnTabClickListener tabClickListener;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TabView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(context);

		// Inflated with a null parent, so the root's layout_ attributes in tabbottom_container are
		// not applied. addView at the end attaches it with this LinearLayout's default params.
		contentView = (ViewGroup) inflater.inflate(
				R.layout.tabbottom_container, null);

		tabMine = contentView.findViewById(R.id.my_home_tab);
		tabHome = contentView.findViewById(R.id.tab_home);
		tabWeishang = contentView.findViewById(R.id.announce_tab);
		tabFind = contentView.findViewById(R.id.tab_find);
		tabMessage = contentView.findViewById(R.id.tab_message);
		// Field names and ids don't pair one-to-one: tabRedPacket is find_tab, tabGroupBuy is
		// red_paper_tab and tabBoutique is qiang_tab. setTabSelection follows the ids, so find_tab
		// lights the red packet icon.
		tabRedPacket = contentView.findViewById(R.id.find_tab);
		tabGroupBuy = contentView.findViewById(R.id.red_paper_tab);
		tabBoutique = contentView.findViewById(R.id.qiang_tab);
		tabProfile = contentView.findViewById(R.id.mysetting_tab);

		mineIcon = (ImageView) contentView.findViewById(R.id.mine_img);
		homeIcon = (ImageView) contentView.findViewById(R.id.home_img);
		weishangIcon = (ImageView) contentView.findViewById(R.id.weishang_img);
		findIcon = (ImageView) contentView.findViewById(R.id.find_img);
		messageIcon = (ImageView) contentView
				.findViewById(R.id.message_img);
		redPacketIcon = (ImageView) contentView
				.findViewById(R.id.redpacket_img);
		groupBuyIcon = (ImageView) contentView.findViewById(R.id.groupbuy_img);
		boutiqueIcon = (ImageView) contentView.findViewById(R.id.boutique_img);
		profileIcon = (ImageView) contentView.findViewById(R.id.profile_img);

		mineText = (TextView) contentView.findViewById(R.id.mine_text);
		homeText = (TextView) contentView.findViewById(R.id.home_text);
		weishangText = (TextView) contentView.findViewById(R.id.weishang_text);
		findText = (TextView) contentView.findViewById(R.id.find_text);
		messageText = (TextView) contentView
				.findViewById(R.id.message_text);
		redPacketText = (TextView) contentView
				.findViewById(R.id.redpacket_text);
		groupBuyText = (TextView) contentView.findViewById(R.id.groupbuy_text);
		boutiqueText = (TextView) contentView.findViewById(R.id.boutique_text);
		profileText = (TextView) contentView.findViewById(R.id.profile_text);

		// These lookups run on the detached container, so every field is set before addView puts
		// anything on screen.
		articleStampView = contentView.findViewById(R.id.article_text);
		personStampView = contentView.findViewById(R.id.person_text);

		articleStampIcon = (ImageView) contentView
				.findViewById(R.id.article_tip_icon);
		articleStampText = (TextView) contentView
				.findViewById(R.id.article_tip_text);
		personStampIcon = (ImageView) contentView
				.findViewById(R.id.person_tip_icon);
		personStampText = (TextView) contentView
				.findViewById(R.id.person_tip_text);

		// All nine tabs share this class's onClick, which tells them apart only by view id.
		tabMine.setOnClickListener(this);
		tabHome.setOnClickListener(this);
		tabWeishang.setOnClickListener(this);
		tabFind.setOnClickListener(this);
		tabMessage.setOnClickListener(this);
		tabRedPacket.setOnClickListener(this);
		tabProfile.setOnClickListener(this);
		tabGroupBuy.setOnClickListener(this);
		tabBoutique.setOnClickListener(this);

		addView(contentView);
	}

	/**
	 * 将显示的Tab切换为默认图标
	 */
	private void resetTabs() {
		// Each icon and text goes back to its default drawable and gray. setTabSelection then
		// colours just one tab orange.
		mineIcon.setImageResource(R.drawable.nav_buyer);
		mineText.setTextColor(getResources().getColor(R.color.gray_color_bg));

		homeIcon.setImageResource(R.drawable.nav_article);
		homeText.setTextColor(getResources().getColor(R.color.gray_color_bg));

		findIcon.setImageResource(R.drawable.nav_square);
		findText.setTextColor(getResources().getColor(R.color.gray_color_bg));

		messageIcon.setImageResource(R.drawable.nav_square);
		messageText
				.setTextColor(getResources().getColor(R.color.gray_color_bg));

		profileIcon.setImageResource(R.drawable.nav_me);
		profileText
				.setTextColor(getResources().getColor(R.color.gray_color_bg));

		redPacketIcon.setImageResource(R.drawable.nav_redpacket);
		redPacketText.setTextColor(getResources().getColor(
				R.color.gray_color_bg));

		weishangIcon.setImageResource(R.drawable.nav_weishang_assist);
		weishangText.setTextColor(getResources()
				.getColor(R.color.gray_color_bg));

		groupBuyIcon.setImageResource(R.drawable.nav_group_buy);
		groupBuyText.setTextColor(getResources()
				.getColor(R.color.gray_color_bg));

		boutiqueIcon.setImageResource(R.drawable.nav_boutique);
		boutiqueText
				.setTextColor(getResources().getColor(R.color.gray_color_bg));

	}

	/**
	 * 根据view的Id,将相应的Tab的图标设置为对应的选中图标
	 * 
	 * @param viewId
	 * */
	private void setTabSelection(int viewId) {
		// Passing the current id returns early. A second click on the selected tab therefore skips
		// the reset, but onClick still fires the listener.
		if (viewId == selectedTab)
			return;
		// Stored before the switch, so an id with no case still counts as selected. Because
		// selectedTab starts at -1, the first call always passes.
		selectedTab = viewId;

		resetTabs();

		switch (viewId) {

		case R.id.announce_tab:

			weishangIcon.setImageResource(R.drawable.nav_weishang_assist_tap);

			weishangText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;

		case R.id.find_tab:

			redPacketIcon.setImageResource(R.drawable.nav_redpacket_tap);
			redPacketText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;

		case R.id.red_paper_tab:

			groupBuyIcon.setImageResource(R.drawable.nav_group_buy_tap);
			groupBuyText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;

		case R.id.qiang_tab:

			boutiqueIcon.setImageResource(R.drawable.nav_boutique_tap);
			boutiqueText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;

		case R.id.mysetting_tab:

			profileIcon.setImageResource(R.drawable.nav_me_tap);
			profileText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;

		// Any id not listed, such as tab_home, tab_find, tab_message or an arbitrary value, lands
		// here and highlights the mine tab.
		case R.id.my_home_tab:
		default:

			mineIcon.setImageResource(R.drawable.nav_buyer_tap);
			mineText.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;
		}
	}

	/**
	 * Selects a tab by view id. Unlike onClick, it does not notify the listener.
	 */
	public void setSelectView(int tabId) {
		setTabSelection(tabId);
	}

	public void setArticleStamp(int count) {
		articleStampView.setVisibility(View.VISIBLE);
		// A negative count shows the icon alone; zero or more shows the number.
		// setArticleStamp(-1) shows the icon, while setArticleStamp(0) displays "0".
		if (count < 0) {
			articleStampIcon.setVisibility(View.VISIBLE);
			articleStampText.setVisibility(View.GONE);
		} else {
			articleStampText.setVisibility(View.VISIBLE);
			articleStampIcon.setVisibility(View.GONE);
			articleStampText.setText("" + count);
		}

	}

	public void setArticleStampDismiss() {
		// INVISIBLE keeps the badge's space in the layout, unlike GONE.
		articleStampView.setVisibility(View.INVISIBLE);
	}

	public void setPersonStamp(int count) {
		personStampView.setVisibility(View.VISIBLE);
		// Unlike the article badge, zero also falls to the icon here: setPersonStamp(0) shows the
		// icon, while setPersonStamp(3) shows "3".
		if (count <= 0) {
			personStampIcon.setVisibility(View.VISIBLE);
			personStampText.setVisibility(View.GONE);
		} else {
			personStampText.setVisibility(View.VISIBLE);
			personStampIcon.setVisibility(View.GONE);
			personStampText.setText("" + count);
		}

	}

	public void setPersonStampDismiss() {
		personStampView.setVisibility(View.INVISIBLE);
	}

	public String getTitleText(int tabId) {
		// Ids with no case, such as tab_home, return this single space rather than null.
		String title = " ";
		switch (tabId) {
		// my_home_tab and mysetting_tab map to the same title.
		case R.id.my_home_tab:
			title = "我的";
			break;
		case R.id.find_tab:
			title = "红包";
			break;
		case R.id.red_paper_tab:
			title = "抢抢团";
			break;
		case R.id.qiang_tab:
			title = "精品馆";
			break;
		case R.id.announce_tab:
			title = "抢抢微商助手";
			break;

		case R.id.mysetting_tab:
			title = "我的";
			break;
		}
		return title;
	}

	/**
	 * 接口方法,用户实现自定义的点击事件
	 * 
	 * @param listener
	 */
	public void setTabOnclickListener(OnTabClickListener listener) {
		// Must be set before the first click, since onClick calls it without a null check.
		this.tabClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The highlight is updated before the callback, so the listener already sees the new
		// selection.
		setTabSelection(v.getId());
		tabClickListener.onTabClick(v);

	}

	public void setWsTabVisiable(boolean visiable) {
		// GONE frees the tab's space in the row; VISIBLE restores it.
		if (visiable)
			tabWeishang.setVisibility(View.VISIBLE);
		else
			tabWeishang.setVisibility(View.GONE);
	}

	public void setRedPaperTabVisiable(boolean visiable) {
		// Same toggle for the find_tab view held in tabRedPacket.
		if (visiable)
			tabRedPacket.setVisibility(View.VISIBLE);
		else
			tabRedPacket.setVisibility(View.GONE);
	}

	/**
	 * 对TabView的按钮点击事件扩展用的接口
	 */
	public interface OnTabClickListener {
		/**
		 * Receives the clicked tab view; implementers tell tabs apart with view.getId().
		 */
		public void onTabClick(View view);
	}
}
