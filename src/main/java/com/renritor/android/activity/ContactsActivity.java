/*
 * Shows the user's follower-add records as a contact list, with a tab view, a footer and an entry
 * for turning the contacts feature on. The launch bundle and an integer tag come from the intent
 * or, after recreation, from the saved state, and a local broadcast receiver listens for contact
 * updates and a missing-permission signal. onCreate picks the first step: on the very first open
 * it asks whether to enable the feature; later, if the feature is on, it warns when the contacts
 * permission is missing or else posts message 1 or loads data through ContactHelper depending on
 * the tag. It then refreshes the on/off label and posts message 4. The overloaded dialog methods
 * build LoginAlertDialog prompts whose button handling lives in separate listener classes.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Contact;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.data.ContactHelper;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.ui.ContactsView;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.utils.PhoneUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity  extends  BaseActivity  implements View.OnClickListener{

	/**
	 * Both launchers wrap the menu data in a bundle under "datas"; this one sets no tag, so
	 * onCreate reads the tag as 0.
	 */
	public static void startActivity(Activity from,WeishangMenuData data ){

		Intent intent = new Intent(from,ContactsActivity.class);
		Bundle DataBundle = new Bundle();
		DataBundle.putSerializable("data", data);
		intent.putExtra("datas", DataBundle);
		from.startActivity(intent);
        from.overridePendingTransition(R.anim.activity_dialog_show_left_to_right, R.anim.activity_dialog_hide_right_to_left);
	}

	public static void startActivity(Activity from,WeishangMenuData data,int tag ){

		Intent intent = new Intent(from,ContactsActivity.class);
		Bundle DataBundle = new Bundle();
		DataBundle.putSerializable("data", data);
		intent.putExtra("datas", DataBundle);
		// A tag of 1 makes onCreate post message 1 instead of loading data through ContactHelper,
		// when the feature is on and permission is granted.
		intent.putExtra("tag",tag);
		from.startActivity(intent);
        from.overridePendingTransition(R.anim.activity_dialog_show_left_to_right, R.anim.activity_dialog_hide_right_to_left);
	}
    private int tagType;
	WebView webView;
    private Bundle dataBundle;
    WeishangMenuData menuData;
    private LoginAlertDialog permissionAlert;
    /**
     * The activity itself, used wherever a Context is needed for dialogs and helpers.
     */
    Context context =this;

    final void initHintView(){
        // Does nothing until onCreate has created loadingDialog, and skips show when the dialog is
        // already visible.
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    final void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    IWXAPI wxApi;

	private RelativeLayout headerLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // A fresh launch reads the bundle and tag from the intent; a recreated activity reads them
        // from the state stored in onSaveInstanceState.
        if(savedInstanceState==null){
            Intent intent = getIntent();
            dataBundle = intent.getBundleExtra("datas");
            tagType = intent.getIntExtra("tag",0);
        }else{
            dataBundle = savedInstanceState.getBundle("datas");
            tagType = savedInstanceState.getInt("tag",0);
        }
		// Without a bundle, menuData stays null.
		if(dataBundle != null){
			menuData = (WeishangMenuData) dataBundle.getSerializable("data");
		}

		IntentFilter  filter =new IntentFilter();

        filter.addAction("weishang_update_contacts");
        filter.addAction("weishang_update_contacts_to_phone");
        //通讯录权限相关
        filter.addAction("not_have_contact_permission");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this). registerReceiver(updateReceiver, filter);

        // The WeChat API object is created with the configured app id and registered before the
        // layout is set.
        wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
        wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		setContentView(R.layout.activity_contacts);

		headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
		recordTitle = (TextView) findViewById(R.id.record_title);
		 openTelHint = (TextView)findViewById(R.id.open_tel_hint) ;
		subHint = (TextView) findViewById(R.id.sub_hint);
		backButton = (ImageView) findViewById(R.id.back);
		contactsView = (ContactsView)findViewById(R.id.contacts_view);
		bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);
		contactsList = (ListView)findViewById(R.id.contact_list);
		emptyView =(EmptyView)findViewById(R.id.empty);
		webView =(WebView)findViewById(R.id.web_view);
		listFooter =(RelativeLayout)findViewById(R.id.list_footer);
		permissionEntry =(RelativeLayout)findViewById(R.id.enter_permission);
		openTelText =(TextView)findViewById(R.id.open_tel_text);
		openTelIcon = (ImageView)findViewById(R.id.open_tel_icon);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();

		
		// The list falls back to this empty view, set up as a static no-contacts message with no
		// loading state and no action.
		contactsList.setEmptyView(emptyView);
		emptyView.setEmptyInfo(R.drawable.autoscrollview_point_x, R.string.empty_tel);
		emptyView.setLoading(false);
		emptyView.hideAction(true);


		permissionEntry.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// The loading dialog can be closed neither by touching outside nor by back, so it stays
		// until hideLoading dismisses it.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		adapter = new ContactsAdapter(this);
	
		contactsList.setAdapter(adapter);
		recordTitle.setText("我的加粉记录");
		contactsList.setOnItemLongClickListener(new ContactDeleteListener(this));


		contactsView.setTabOnclickListener(new ContactsTabClickListener(this));
		
		// The first-open flag is cleared before the prompt, so this path runs only once while the
		// setting is kept, even if the prompt is declined; later opens branch on the account's
		// contacts setting.
		if(SettingsManager.getBoolean(this, "weishang_is_first_open_contact", true)){
			SettingsManager.setBooleanValue(this, "weishang_is_first_open_contact", false);
			permissionDialog("是否开启通讯录功能？",getResources().getString(R.string.permission_alert),"确定开启","暂不开启");
		}else{
			if(Account.get().getIsOpenTel()){
				if(!PhoneUtils.get(context).isHavePermission()){
					// This five-string overload is the prompt guarded by dialogShown, not the
					// typed dialog.
					dialog("温馨提示","请开启访问通讯录权限，否则会导致无法添加新的好友哟！","确定","取消","");
				}else{
					if(tagType ==1){
						handler.sendEmptyMessage(1);
					}else{
						ContactHelper.get(context).loadData("2");
					}
				}
			}else{
				permissionDialog("是否开启通讯录功能？",getResources().getString(R.string.permission_alert),"确定开启","暂不开启");
			}
		}
		

		// Runs on every path so the enable/disable label matches the account state; then message 4
		// is queued on the handler.
		updateOpenTelState();
        handler.sendEmptyMessage(4);

	}
    /**
     * Keeps the launch bundle and tag so a recreated activity takes the same branch in onCreate.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("datas", dataBundle);
        outState.putInt("tag", tagType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * 显示提示框并设置按钮点击处理
     */
	public void dialog(final int type , String attachMessages,String message, String posTxt, String negTxt) {

        // Delegates with id -1, so the positive-button handler gets -1 when no id is given.
        dialog(type, attachMessages, message, posTxt, negTxt, -1);
    }

    /**
     * 显示提示框并设置按钮点击处理
     * @param id 传给“确定”按钮处理的编号
     */
    public void dialog(final int type , String attachMessages,String message, String posTxt, String negTxt, int id) {

        // A new dialog is built on every call and replaces the tipDialog reference; it is shown
        // before the setters run.
        tipDialog = new LoginAlertDialog(this);
        tipDialog.show();
        tipDialog.setCustomTitle(attachMessages);
        tipDialog.setMessage(message,0,0);
        tipDialog.seticonId(R.drawable.dialog_head_icon);

        // Type rules: 5 shrinks button text to 14; anything but 3 tints the negative button; 3
        // shrinks text only on screens at most 500 pixels wide, calls setCloseDialog and stores
        // is_first_add_fans as true; 6 and 7 hide the negative button. For example, type 6 gets
        // the tint and only a positive button.
        if(type == 5){
            tipDialog.setButtonsTextSize(14);
        }

        if(type != 3){
            tipDialog.setNegtiveTextColor(getResources().getColor(R.color.dialog_button_false_contacts));
        }else{
        	if(Utils.getScreenWidth(this) <= 500){
        		 tipDialog.setButtonsTextSize(14);
        	}
            tipDialog.setCloseDialog();
            SettingsManager.setBooleanValue(this, "is_first_add_fans", true);
        }

        // Both button listeners receive the type, and the positive one also the id, so they can
        // branch on the kind of prompt.
        tipDialog.setNegtiveButton(negTxt, new ContactsAddFansClickListener(this, type));
        // 处理“确定”按钮
        tipDialog.setPositiveButton(posTxt, new ContactsActionClickListener(this, type, id));
        if(type==6 || type==7){
            tipDialog.setNegtiveButtonVisiable(false);
        }
    }
	/**
	 * Guard for the overload below: while it is 1, that overload does nothing.
	 */
	int dialogShown =0;
	/**
	 * Shows a prompt with only a positive button, whose click goes to ContactsResetClickListener.
	 */
	public void dialog(String attachMessages,String message, String posTxt, String negTxt,String cancelTxt) {

        if(dialogShown==0){
        	dialogShown = 1;
            emptyDialog = new LoginAlertDialog(this);
            emptyDialog.show();
            emptyDialog.setCustomTitle(attachMessages);
            emptyDialog.setMessage(message,0,0);
            emptyDialog.seticonId(R.drawable.dialog_head_icon);
            // 处理“确定”按钮
            emptyDialog.setPositiveButton(posTxt, new ContactsResetClickListener(this));
            emptyDialog.setNegtiveButtonVisiable(false);
        }

    }

    private LoginAlertDialog tipDialog;
    private LoginAlertDialog emptyDialog;

    private ProgressDialog loadingDialog;

    private ImageView backButton;
	TextView recordTitle;
	TextView openTelHint;
	private RelativeLayout permissionEntry;
	private TextView openTelText;
	private ImageView openTelIcon;
	ContactsView contactsView;
	TextView subHint;
	LinearLayout bottomBar;
	RelativeLayout listFooter;
	


	
	private ListView contactsList;
	ContactsAdapter adapter;
	List<Contact> contacts = new ArrayList<Contact>();
	private EmptyView emptyView;
	private BroadcastReceiver updateReceiver = new ContactsUpdateReceiver(this );
	
	Handler handler =new ContactsHandler(this);
	
	/**
	 * The prompt cannot be cancelled with back; confirming goes to EnableTelClickListener and
	 * declining to DisableTelClickListener.
	 */
	public void permissionDialog(String attachMessages,String message, String posTxt, String negTxt) {

        permissionAlert = new LoginAlertDialog(this);
        permissionAlert.show();
        permissionAlert.setCustomTitle(attachMessages);
        permissionAlert.setMessage(message,0,0);
        permissionAlert.seticonId(0);
        
        permissionAlert.setCancelable(false);

            permissionAlert.setNegtiveTextColor(getResources().getColor(R.color.dialog_button_false_contacts));

        permissionAlert.setPositiveButton(posTxt, new EnableTelClickListener(this));

        permissionAlert.setNegtiveButton(negTxt, new DisableTelClickListener(this));
    }


    /*
     * 加载联系人数据
     */
	final void loadContactsInBackground() {
		 // Each call starts a new thread running LoadContactsTask, keeping that work off the
		 // calling thread.
		 new Thread(new LoadContactsTask(this)).start();

	}
	

	
	final void updateOpenTelState() {
		// The label and icon show the action now available: close when contacts are enabled, open
		// otherwise.
		if(Account.get().getIsOpenTel()){
			openTelText.setText(getResources().getString(R.string.close_tel));
			openTelIcon.setImageResource(R.drawable.tel_close_normal);
		}else{
			openTelText.setText(getResources().getString(R.string.open_tel));
			openTelIcon.setImageResource(R.drawable.tel_open_normal);
		}
		
	}
	

	@Override
	public void onClick(View v) {
		
		// Only the back button and the permission entry use this listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			//启用通讯录权限
		case R.id.enter_permission:
				permissionDialog("是否开启通讯录功能？",getResources().getString(R.string.permission_alert),"确定开启","暂不开启");
			
			break;

		default:
			break;
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the exit reverses the launch slide.
		overridePendingTransition(R.anim.activity_dialog_show_right_to_left, R.anim.activity_dialog_hide_left_to_right);
	}

}
