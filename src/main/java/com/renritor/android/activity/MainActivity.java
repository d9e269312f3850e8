/*
 * Main screen that combines a sliding menu on both sides with a four-tab TabHost. The left menu
 * holds ChannelsFragment and the right menu holds ShopListFragment. TabManager drives the tab
 * content area, keeping one fragment per tab and attaching only the selected one. Each tab change
 * shows or hides the right menu, which is hidden on the settings tab. Fragments call gotoChannel
 * and gotoTab to switch the home tab and channel, and the back key runs a press-twice-to-exit flow
 * that opens the left menu on the first press. Channels are refreshed in onCreate and saved in
 * onStop.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.app.NotificationService;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.fragment.ChannelsFragment;
import com.renritor.android.fragment.CollectGoodsListFragment;
import com.renritor.android.fragment.HomeListFragment;
import com.renritor.android.fragment.MyHomeFragment;
import com.renritor.android.fragment.NotifyGoodsListFragment;
import com.renritor.android.fragment.SettingsFragment;
import com.renritor.android.fragment.ShopListFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class MainActivity extends BaseSlidingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing value reads as 0, so a first launch always shows the guide, since
		// FIRST_OPEN_VERSION is 1.
		int ver = SettingsManager.getInt(this, "FirstOpenedVersion", 0);
		
		if(ver < StartGuideDialog.FIRST_OPEN_VERSION) {
			StartGuideDialog dialog = new StartGuideDialog();
			dialog.setStyle(DialogFragment.STYLE_NORMAL,
					R.style.FullscreenDialog);
			dialog.show(getSupportFragmentManager(), StartGuideDialog.TAG);
		}
	
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateAutoPopup(true);

		// Only a fresh start creates ChannelsFragment. After recreation the fragment manager has
		// already restored it, so it is looked up by its container id rather than added a second
		// time.
		if(savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			channelsFragment = new ChannelsFragment();
			ft.replace(R.id.menu, channelsFragment);
			ft.commit();			
		} else {
			channelsFragment = (ChannelsFragment)getSupportFragmentManager().findFragmentById(R.id.menu);
		}
		
		sm.setSecondaryMenu(R.layout.menu_frame_two);
		
		sm.setSecondaryShadowDrawable(R.drawable.shadowright);
		
		// The right-menu fragment is replaced every time onCreate runs, whether or not state is
		// being restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new ShopListFragment()).commit();
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		setContentView(R.layout.activity_main);
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		
		tabHost.setup();
		tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
		
		LayoutInflater inflator = LayoutInflater.from(this);
		// The order of TABS fixes the tab indexes, so TAB_HOME through TAB_SETTINGS must match
		// positions in the array.
		for(TabDescriptor tab : TABS) {
			TextView indicator = (TextView)inflator.inflate(R.layout.tab_indicator, tabHost, false);
			indicator.setText(tab.titleRes);
			indicator.setCompoundDrawablesWithIntrinsicBounds(0, tab.iconRes, 0, 0);
			tabManager.addTab(tabHost.newTabSpec(tab.tag).setIndicator(indicator),
					tab.fragmentClass, null);
		}
		tabHost.setup();
		
		TabWidget tabWidget = tabHost.getTabWidget();
		// Giving every tab view weight 1 makes the tabs equal in width.
		for(int i=0, count= tabWidget.getChildCount();i<count;++i) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabWidget.getChildTabViewAt(i).getLayoutParams();
			params.weight = 1.0f;
		}
		
		// Reselects the tab that onSaveInstanceState stored under "tab".
		if(savedInstanceState != null)
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		
		updateChannels();
		
		startService(new Intent(this, NotificationService.class));
		
		sm.setOnClosedListener(new SlidingClosedListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent always resets the home list to the all-channels entry and brings the
		// content to the front.
		gotoChannel(ChannelsHelper.get(this).getFakeAllChannel());
		showContent();
	}
	
	private TabManager tabManager;

	/**
	 * Tab fragments are detached rather than removed when their tab loses focus, so each keeps its
	 * instance and can be reattached later. tabs maps a tab tag to its TabInfo.
	 */
	static class TabManager implements TabHost.OnTabChangeListener {
		final MainActivity activity;
		private final TabHost tabHost;
		private final int containerId;
		private final HashMap tabs = new HashMap();
		TabInfo currentTab;
		
		TabManager(MainActivity activity, TabHost tabHost, int containerId) {
			this.activity = activity;
			this.tabHost = tabHost;
			this.containerId = containerId;
			this.tabHost.setOnTabChangedListener(this);
		}
		
		public void addTab(TabHost.TabSpec tabSpec, Class clazz, Bundle args) {
			tabSpec.setContent(new TabContentFactory(this, activity));
			String tag = tabSpec.getTag();
			
			TabInfo info = new TabInfo(tag, clazz, args);
			
			// After recreation the fragment manager may already hold this tab's fragment. It is
			// reused and detached, so the only fragment left attached is the one chosen by
			// onTabChanged.
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
			info.fragment = fragment;
			
			if(fragment != null && !fragment.isDetached()) {
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				ft.detach(fragment);
				ft.commit();
			}
			
			tabs.put(tag, info);
			tabHost.addTab(tabSpec);
			
		}
		
		public Fragment getCurrentFragment() {
			return currentTab != null ? currentTab.fragment : null;
		}
		
		@Override
		public void onTabChanged(String tabId) {
			TabInfo newTab = (TabInfo)tabs.get(tabId);
			
			// Selecting the tab that is already current does nothing.
			if(currentTab != newTab) {
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				
				if(currentTab != null && currentTab.fragment != null) {
					ft.detach(currentTab.fragment);
				}
				
				if(newTab != null) {
					// On the first visit the fragment class is instantiated with args and added
					// under the tab tag, so addTab can find it after recreation. Later visits
					// reattach the same instance.
					if(newTab.fragment == null) {
						newTab.fragment = Fragment.instantiate(activity,
								newTab.clazz.getName(), newTab.args);
						ft.add(containerId, newTab.fragment, newTab.tag);
					} else {
						ft.attach(newTab.fragment);
					}
				}
				
				currentTab = newTab;
				ft.commit();
				
				// Running the transaction at once lets getCurrentFragment return the new, attached
				// fragment right after setCurrentTab, which gotoChannel relies on.
				activity.getSupportFragmentManager().executePendingTransactions();

				// While a menu is open, the mode change is delayed 200 ms through
				// DelayedSwitchRunnable, which applies the same settings check to whichever tab is
				// current when it runs.
				if(!activity.getSlidingMenu().isMenuShowing()) {
					activity.setSecondaryMenuShown(!"settings".equals(tabId));
				} else {
					new Handler().postDelayed(new DelayedSwitchRunnable(this), 200);
				}
			}
		}

		static final class TabInfo {
			final String tag;
			final Class clazz;
			final Bundle args;
			Fragment fragment;

			TabInfo(String tag, Class clazz, Bundle args) {
				this.tag = tag;
				this.clazz = clazz;
				this.args = args;
			}
		}

		/**
		 * Real tab content lives in the container that TabManager manages, so each tab gets only
		 * an empty zero-size placeholder view.
		 */
		static class TabContentFactory implements TabHost.TabContentFactory {
			final MainActivity activity;

			TabContentFactory(TabManager tabManager, MainActivity activity) {
				this.activity = activity;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(activity);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		static class DelayedSwitchRunnable implements Runnable {
			final TabManager tabManager;

			DelayedSwitchRunnable(TabManager tabManager) {
				this.tabManager = tabManager;
			}

			@Override
			public void run() {
				tabManager.activity.setSecondaryMenuShown(!"settings".equals(tabManager.currentTab.tag));
			}
		}
	}
	
	/**
	 * LEFT_RIGHT mode with a visible secondary view turns the right menu on. LEFT mode with an
	 * invisible secondary view turns it off.
	 */
	final void setSecondaryMenuShown(boolean show) {
		SlidingMenu sm = getSlidingMenu();
		if(show) {
			sm.setMode(SlidingMenu.LEFT_RIGHT);
			sm.getSecondaryMenu().setVisibility(View.VISIBLE);
		} else {
			sm.setMode(SlidingMenu.LEFT);
			sm.getSecondaryMenu().setVisibility(View.INVISIBLE);
		}
	}
	
	private void updateChannels() {
		ChannelsHelper.get(getApplicationContext()).updateChannales(getApplicationContext());
	}
	
	private ChannelsFragment channelsFragment;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", tabHost.getCurrentTabTag());
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	
		// The result is forwarded by hand to the current tab's fragment when that fragment is a
		// SettingsFragment or a MyHomeFragment, before the superclass handles it.
		Fragment fragment = tabManager.getCurrentFragment();
		if(fragment instanceof SettingsFragment) {
			((SettingsFragment)fragment).onActivityResult(reqCode, resultCode, data);
		} else if(fragment instanceof MyHomeFragment) {
			((MyHomeFragment)fragment).onActivityResult(reqCode, resultCode, data);
		}
		
		super.onActivityResult(reqCode, resultCode, data);
	}
	
	@Override
	//此处增加了退出功能
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		
		// On any tab but settings, an open right menu gets the default handling. Otherwise the
		// first press shows a toast, sets backPressed, opens the left menu and schedules
		// ExitResetRunnable for 2000 ms later. A further press while backPressed is still set
		// finishes the activity, and in both cases the event is consumed.
		if(tabHost.getCurrentTab() != MainActivity.TAB_SETTINGS) {
			
			if(getSlidingMenu().isSecondaryMenuShowing()) {
				return super.onKeyUp(keyCode, event);
			}
			
			if(backPressed) {
				finish();
			} else {
				Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
				backPressed = true;
				showMenu();
				
				new Handler().postDelayed(new ExitResetRunnable(this), 2000);
			}
			
		} else {
			// On the settings tab, back returns to the home tab, clears the selected channel and
			// turns the right menu back on instead of exiting.
			tabHost.setCurrentTab(0);
			channelsFragment.setSelectChannel(null);
			setSecondaryMenuShown(true);
			
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	boolean backPressed = false;
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the activity clears a pending first back press.
		backPressed = false;
	}
	
	@Override
	protected void onStop() {
		// Channels are saved before super.onStop, so changes are kept every time the screen leaves
		// view.
		ChannelsHelper.get(getApplicationContext()).saveChannels(getApplicationContext());
		super.onStop();
	}
	
	public void gotoTab(int index) {
		// Selecting the tab that is already shown only brings the content to the front.
		if(index != tabHost.getCurrentTab()) {
			tabHost.setCurrentTab(index);
			if(index != MainActivity.TAB_SETTINGS) {
				if(!getSlidingMenu().isMenuShowing()) {
					setSecondaryMenuShown(true);
				}
			}
		} else showContent();
	}
	
	public void gotoChannel(Channel channel) {
		gotoChannel(channel, true);
	}
	
	public void gotoChannel(Channel channel, boolean show) {
		// The home tab is forced only while channelsFragment is resumed. The channel then goes to
		// the current fragment only if that fragment is a HomeListFragment, while the left menu's
		// selection is always updated. When show is false, the content is not brought to the
		// front.
		if(tabHost.getCurrentTab() != MainActivity.TAB_HOME &&
				channelsFragment.isResumed()) {
			tabHost.setCurrentTab(MainActivity.TAB_HOME);
			if(!getSlidingMenu().isMenuShowing()) {
				setSecondaryMenuShown(true);
			}
		}
		if(show) showContent();
		Fragment fragment = tabManager.getCurrentFragment();
		if(fragment instanceof HomeListFragment) {
			HomeListFragment hlf = (HomeListFragment)fragment;
			hlf.setChannel(channel);
		}
		channelsFragment.setSelectChannel(channel);
	}
	
	public static final int TAB_HOME = 0;
	public static final int TAB_NOTIFY = 1;
	public static final int TAB_COLECT = 2;
	public static final int TAB_SETTINGS = 3;
	
	private static final TabDescriptor[] TABS = new TabDescriptor[] {
		new TabDescriptor("home", 
				R.drawable.menu_home,
				R.string.app_name, 
				HomeListFragment.class),
				
		new TabDescriptor("notify", 
				R.drawable.menu_notify,
				R.string.menu_notify, 
				NotifyGoodsListFragment.class),
				
		new TabDescriptor("collect", 
				R.drawable.menu_favorite,
				R.string.menu_collect,
				CollectGoodsListFragment.class),
				
		new TabDescriptor("settings", 
				R.drawable.menu_settings,
				R.string.settings_desc, 
				SettingsFragment.class),
	};
	
	TabHost tabHost;
	
}
