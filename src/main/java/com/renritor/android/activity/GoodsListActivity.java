/*
 * Hosts one goods list screen for a channel, a shop or a monitor key, passed in as a Parcelable at
 * launch or read back from saved state. onCreate reads that item and sets up the title bar, the
 * picture-mode icon and the follow icon. setListByData then picks the matching list fragment and
 * puts it in the container, and item keeps the shown object for later clicks. A tap on the title
 * bar's right view toggles following through the channel, shop or monitor-key helper, but only
 * with a network and a logged-in account. The mode button cycles the app-wide picture mode and
 * sends it as a local broadcast, and a local receiver listens for list updates until onDestroy.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.data.Tag;
import com.renritor.android.fragment.BaseGoodsListFragment;
import com.renritor.android.fragment.SimpleChannelGoodsListFragment;
import com.renritor.android.fragment.SimpleMonitorGoodsListFragment;
import com.renritor.android.fragment.SimpleShopGoodsListFragment;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.TabsIndicatorView;

/**
 * Shows the goods list of a channel, a shop or a monitor key.
 */

public class GoodsListActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Fragment shown in the goods list container; setListByData builds a new one only when this is
	 * null or of another kind, otherwise it commits the same instance again.
	 */
	private Fragment currentFragment;

	private ImageView moreButton;

	private ImageView modeView;

	private CheckedTextView titleText;

	/**
	 * Same view as the title bar's right view; setListByData and onClick swap its icon between
	 * followed and not followed.
	 */
	private ImageView followView;

	/**
	 * Item passed at launch; onSaveInstanceState stores it and onCreate reads it back, so a
	 * recreated screen shows the same list.
	 */
	private Parcelable data;
	/**
	 * Tab index from the launch intent, or -1 when saved state lacks it; this code only saves and
	 * restores it, since the tab indicator is hidden.
	 */
	private int tabIndex;
	/**
	 * Key for the item in both the launch intent extras and the saved state bundle.
	 */
	public static final String DATA_KEY = "data_key";
	private TabsIndicatorView tabsIndicator;
	
	/**
	 * Registered in onCreate only when an item is present, for four local actions, and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new GoodsListBroadcastReceiver(this);

	
	
	/**
	 * Passes the item and tab index as extras and slides in from the right; data must be a
	 * Channel, Shop or MonitorKey, because setListByData throws IllegalArgumentException for any
	 * other type.
	 */
	public static void startActivity(Activity activity, Parcelable data, int index) {
	    Intent intent = new Intent(activity, GoodsListActivity.class);
	    intent.putExtra(DATA_KEY, data);
	    intent.putExtra("tab_key", index);
	    
	    activity.startActivity(intent);
	    activity.overridePendingTransition(R.anim.slide_in_from_right,
	    		R.anim.slide_out_to_left);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both the Weibo and Tencent wrappers, so each one's authorization
		// callback sees it.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode,
				data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_view);
		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getRightView().setOnClickListener(this);
		titleView.getRightView().setVisibility(View.VISIBLE);
		// Kept as followView so setListByData and onClick can change its icon later.
		followView = (ImageView)titleView.getRightView();


		modeView = (ImageView)findViewById(R.id.view_mode);		
		moreButton = (ImageView)findViewById(R.id.more_button);		

		titleText = (CheckedTextView)titleView.getTitle();
		titleText.setText(R.string.title_goods_list);
		titleText.setOnClickListener(this);

		modeView.setOnClickListener(this);	
		moreButton.setOnClickListener(this);

		tabsIndicator = (TabsIndicatorView)findViewById(R.id.tab_indicator);
		
		// model is the shared picture mode; initMode uses it to choose the mode icon.
		model = QApplication.getApp().getModel();
		// A fresh start reads the item and tab from the intent, and a recreated screen reads what
		// onSaveInstanceState stored.
		if (savedInstanceState == null) {
            Intent intent = getIntent();
            data = intent.getParcelableExtra(DATA_KEY);
            tabIndex = intent.getIntExtra("tab_key", 0);
        }
        else {
            tabIndex = savedInstanceState.getInt("tab_key", -1);
            data = savedInstanceState.getParcelable(DATA_KEY);
            
        }
        // Without an item there is nothing to show, so the screen closes at once.
        if(data == null){
        	finish();
        }else {
        	// && binds tighter than ||, so the more button shows for any shop, but for a channel
        	// only when its name contains the fixed marker text.
        	if((data instanceof Shop) || 
        	(data instanceof Channel) && ((Channel)data).dataBean.name.contains("元试用"))
        		moreButton.setVisibility(View.VISIBLE);
        	initMode(model);
        	setListByData(data);
        	if (!Account.get().isUnlocked()) {
				followView.setVisibility(View.GONE);
			}
        	tabsIndicator.setVisibility(View.GONE);
        	// These local broadcasts report updated channels, shops or monitor keys and are passed
        	// to receiver.
        	IntentFilter filter = new IntentFilter();
            filter.addAction("channels_updated");
            filter.addAction("shops_updated");
            filter.addAction("user_monitor_keys_loaded");
            filter.addAction("has_monitor_goods");

			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
	}

	/**
	 * GONE takes the mode button out of the layout instead of leaving an empty gap.
	 */
	public void setViewChangeVisible(boolean show) {
		if(show)
			modeView.setVisibility(View.VISIBLE);
		else
			modeView.setVisibility(View.GONE);
	}
	
	
    /**
     * Stores data in item, then picks the fragment, title and follow icon from its runtime type:
     * isFollowed for a channel, dataBean.is_followed for a shop, and MonitorKeysHelper's
     * subscription by name for a monitor key.
     */
    public void setListByData(Object data){
       	if(data instanceof Channel){
       		item = data;
    		if(currentFragment == null
       				|| !(currentFragment instanceof SimpleChannelGoodsListFragment))
    				currentFragment = SimpleChannelGoodsListFragment.newInstanse((Tag)data);
    		titleText.setText(((Channel)data).dataBean.name);
    		followView.setImageResource(((Channel)data).isFollowed() ? R.drawable.icon_followed : R.drawable.icon_follow);
       	}else if(data instanceof Shop){
       		item = data;
       		Shop shopData = (Shop)data;
    		if(currentFragment == null
       				|| !(currentFragment instanceof SimpleShopGoodsListFragment))
    			currentFragment = SimpleShopGoodsListFragment.newInstanse(shopData.dataBean);
    		titleText.setText(shopData.dataBean.name);
    		followView.setImageResource(shopData.dataBean.is_followed ? R.drawable.icon_followed : R.drawable.icon_follow);
       	}
       	else if(data instanceof MonitorKey){
       		item = data;
    		if(currentFragment == null
       				|| !(currentFragment instanceof SimpleMonitorGoodsListFragment))
    			currentFragment = SimpleMonitorGoodsListFragment.newInstanse((MonitorKey)data);
    		// The monitor title is a formatted string resource filled with the key's name.
    		titleText.setText(getString(R.string.title_monitor_goods_list, ((MonitorKey) data).name));
    		Boolean contains = MonitorKeysHelper.get().isSubscribed(((MonitorKey) data).name);
    		followView.setImageResource(contains ? R.drawable.icon_followed : R.drawable.icon_follow);
       	}
       	else{
       		throw new IllegalArgumentException("Can't accept type of " + data);
       	}
		// replace swaps whatever the container holds for currentFragment; commit only schedules
		// the change, so the fragment appears after this method returns.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.goods_list_container, currentFragment)
		.commit();
		// When no one is logged in, the icon always shows not followed, overriding the choice made
		// above.
		if(!Account.get().isLogined()){
			followView.setImageResource(R.drawable.icon_follow);
		}
    }
    
    /**
     * Object shown now; onClick and initHintView read its type to choose the follow call or the
     * popup text.
     */
    Object item;
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that onCreate reads when savedInstanceState isn't null.
		outState.putInt("tab_key", tabIndex);
		outState.putParcelable(DATA_KEY, data);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.view_mode:
			// cycles through the three picture modes
			model = (model+1) % 3;
			// (model+1) % 3 wraps around, so 0 becomes 1, 1 becomes 2 and 2 becomes 0; the new
			// value goes both to the app object and to settings under PICTURE_MODE.
			QApplication.getApp().setModel(model);
        	SettingsManager.setIntValue(this, "PICTURE_MODE", model);
			
			// A local model_change broadcast carries the new mode to the list fragments, and
			// initMode then updates this screen's own icon.
			Intent modelIntent = new Intent();
			modelIntent.setAction("model_change");
			modelIntent.setClass(getApplicationContext(), BaseGoodsListFragment.class);
			modelIntent.putExtra("model", model);
			LocalBroadcastManager.getInstance(this).sendBroadcast(modelIntent);
			initMode(model);
			break;
		case R.id.more_button:
			// The popup is rebuilt from the current item on every tap, then shown under the button
			// with a vertical offset of -8 pixels.
			initHintView();
			morePopup.showAsDropDown(view, 0, -8);
			break;
		case R.id.right_button:
			// Without a network a hint is shown, and without a login the login dialog is shown; in
			// both cases nothing changes.
			if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
				showHint(getString(R.string.no_network_connectivity));
				return;
			}
			if(!Account.get().isLogined()){
				showLoginDialog();
				return;
			}
			
			boolean is_follow_net = false;
			// For channels and shops the local flag and the icon flip first and a toast confirms,
			// then the helper is called with the new state.
			if(item instanceof Channel){
		        Channel channel = (Channel)item;
		        is_follow_net = !channel.isFollowed();
		        channel.setStatus(is_follow_net);
		        ((ImageView)view).setImageResource((is_follow_net) ? R.drawable.icon_followed : R.drawable.icon_follow);
		        Toast.makeText(this, is_follow_net ? getString(R.string.followed) : getString(R.string.unfollowed), Toast.LENGTH_LONG).show();
		        ChannelsHelper.get(GoodsListActivity.this).subscribeChannel(channel.dataBean.id, is_follow_net);
			}
			else if(item instanceof Shop){
		        Shop shop = (Shop)item;
		        is_follow_net = !shop.dataBean.is_followed;
		        shop.dataBean.is_followed = is_follow_net;
		        ((ImageView)view).setImageResource((is_follow_net) ? R.drawable.icon_followed : R.drawable.icon_follow);
		        Toast.makeText(this, is_follow_net ? getString(R.string.followed) : getString(R.string.unfollowed), Toast.LENGTH_LONG).show();
		        ShopsHelper.get(GoodsListActivity.this).subscribeShop(shop.dataBean.id, is_follow_net);
			}
			else if(item instanceof MonitorKey){
				 MonitorKey key = (MonitorKey)item;
		    	 // A monitor key counts as followed when the helper finds a key with that name, so
		    	 // a tap deletes it; otherwise it is subscribed if canAddMore allows, or a dialog
		    	 // about joining is shown.
		    	 MonitorKey notifyKey = MonitorKeysHelper.get().getMonitorKeyByName(key.name);
		    	 
		    	 if(notifyKey != null){
		    		 MonitorKeysHelper.get().deleteKey(this, key.name);
		    		 ((ImageView)view).setImageResource(R.drawable.icon_follow);
		    		 Toast.makeText(this, getString(R.string.unfollowed), Toast.LENGTH_LONG).show();
		    	 }
		    	 else{
		    		 if(MonitorKeysHelper.get().canAddMore()){
		    			 MonitorKeysHelper.get().subscribeKeyword(this, key.name);
		    			 ((ImageView)view).setImageResource(R.drawable.icon_followed);
		    		 }else{
		    			 CommonAlertDialog quitDialog = new CommonAlertDialog(this);

		    			 quitDialog.show();
		    			 quitDialog.setCustomTitle(getString(R.string.join_vip));
		    			 quitDialog.setMessage(getString(R.string.vip_to_add_more), 0, 0);
		    		 }
		    	 }
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Picture mode as cycled by onClick: 0, 1 or 2. initMode treats any value other than 0 or 1
	 * the same as 2.
	 */
	int model;
	public void initMode(int model) {
		if (model == 0) {
			modeView.setImageResource(R.drawable.icon_list_mode);
		} else if (model == 1) {
			modeView.setImageResource(R.drawable.pic_mode);
		} else {
			modeView.setImageResource(R.drawable.icon_cube_mode);
		}
		
	}
	//点击全部更多按钮显示的弹框
		String  shopName = "";
		/**
		 * notes is filled only when the item is a shop; while it is empty, the notes entry in the
		 * popup stays hidden.
		 */
		String notes = "";
		/**
		 * Built by initHintView and shown by onClick under the more button.
		 */
		PopupWindow morePopup;
		/**
		 * Inflates the popup layout, sets shopName and notes from item, and builds morePopup; a
		 * shop's notes come from the B2C record looked up by its id.
		 */
		private void initHintView(){
			View view = LayoutInflater.from(this).inflate(R.layout.popup_layout_vitural_shop, null);
			TextView shoptext = (TextView) view.findViewById(R.id.shop_text);
			TextView noteText = (TextView) view.findViewById(R.id.notes);
			TextView cancelText = (TextView) view.findViewById(R.id.shop_cancel_text);

			if (item instanceof Shop) {
				shopName = ((Shop) item).dataBean.name;
				long shopId = ((Shop)item).dataBean.id;
				notes = B2CHelper.getInstance(getApplicationContext()).getB2CByUid(shopId).notes_center;
			}else if (item instanceof Channel) {
				shopName = ((Channel)item).dataBean.name;
			}
			morePopup = new PopupWindow(view , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Android popups close on an outside tap only when they have a background, so an empty
			// BitmapDrawable is set together with outside touch.
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			
			// The notes entry becomes visible and clickable only when notes isn't empty, while the
			// shop text always gets its click listener.
			if (!notes.equals("")) {
				noteText.setVisibility(View.VISIBLE);
				noteText.setOnClickListener(new GoodsListTrialClickListener(this));
			}
			shoptext.setOnClickListener(new GoodsListShopOrderClickListener(this));
		}

	// passes every touch to the gesture detector as well
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // The normal dispatch runs first, but its result is dropped; the value returned comes from
	    // mGestureDetector.
	    super.dispatchTouchEvent(event);
	    return mGestureDetector.onTouchEvent(event);
	}
	LoginAlertDialog loginDialog;
	/**
	 * Builds a new dialog on each call and shows it before setting its texts; cancel gets a
	 * listener that does nothing, and login gets one that is given this activity.
	 */
	private void showLoginDialog(){
		loginDialog = new LoginAlertDialog(this);

		loginDialog.show();
		loginDialog.setCustomTitle(getString(R.string.login_account_title));
		loginDialog.setMessage(getString(R.string.login_account_message), 0, 0);
		loginDialog.setNegtiveButton(getString(R.string.cancel), new GoodsListNoopDialogListener(this));
		loginDialog.setPositiveButton(getString(R.string.login), new GoodsListLoginDialogListener(this));
	}



}
