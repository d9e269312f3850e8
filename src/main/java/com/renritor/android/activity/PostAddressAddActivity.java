/*
 * Form for adding a postal address with receiver name, mobile, QQ, postcode, area and street
 * fields. Tapping the area field opens a popup with three linked wheels for province, city and
 * district. The city wheel's lists come from cityResIds, indexed by province position, and the
 * district wheel's lists come from districtResIds, indexed by province then city. The title bar,
 * the picker buttons and the wheel events are handled by separate listener classes, each handed
 * this activity. saveAddress checks the fields and passes them to AddressHelper. The activity also
 * listens for the local "address_helper_change" broadcast between onCreate and onDestroy.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.adapter.WheelAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.EdittextUtils;
import com.renritor.android.app.Utils;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.ui.TitleView;

import kankan.wheel.widget.WheelView;

public class PostAddressAddActivity extends BaseActivity implements View.OnClickListener {


	private TitleView titleView15;
	private TextView titleText,rightText;
	private EditText nameEdit,phoneEdit,qqEdit,postcodeEdit,streetEdit;
	EditText areaEdit;
	/**
	 * Static, so it outlives any single instance. Both startActivity overloads overwrite it with
	 * the calling activity.
	 */
	static Activity sActivity;
	WheelView provinceWheel;
	WheelView	cityWheel;
	WheelView	districtWheel;
	WheelAdapter provinceAdapter;
	WheelAdapter cityAdapter;
	WheelAdapter districtAdapter;
	private String mobile;
	private String qqNumber;
	PopupWindow popupWindow;
	private TextView cancelView;
	private TextView okView;
	private String receiverName;
	private String postcodeText;
	private String areaText;
	private String streetText;
	private InputMethodManager inputMethodManager;
	Boolean flag;
	View contentView;

	/**
	 * One string-array id per province, 34 in all. A province wheel position is used as the index,
	 * so this order has to follow the entries of R.array.province.
	 */
	int[] cityResIds={R.array.beijing_cities, R.array.tianjin_cities, R.array.hebei_cities, R.array.shanxi_cities, R.array.neimenggu_cities, R.array.liaoning_cities, R.array.jilin_cities, R.array.heilongjiang_cities,
			R.array.shanghai_cities, R.array.jiangsu_cities, R.array.zhejiang_cities, R.array.anhui_cities, R.array.fujian_cities, R.array.jiangxi_cities, R.array.shandong_cities, R.array.henan_cities, R.array.hubei_cities,
			R.array.hunan_cities, R.array.guangdong_cities, R.array.guangxi_cities, R.array.hainan_cities, R.array.chongqing_cities, R.array.sichuan_cities, R.array.guizhou_cities, R.array.yunnan_cities, R.array.xizang_cities,
			R.array.shaanxi_cities, R.array.gansu_cities, R.array.qinghai_cities, R.array.ningxia_cities, R.array.xinjiang_cities, R.array.xianggang_cities, R.array.aomen_cities, R.array.taiwan_cities};
	/**
	 * One row per province and one column per city. Each row's length must equal the number of
	 * entries in that province's city array, or setNestedWheelAdapter reads past the end of the
	 * row. For example, the row at index 2 has 11 ids (hebei_city00 to city10), so sid may run
	 * from 0 to 10. The last three rows hold the province's city array itself as their only entry,
	 * so those provinces accept only sid 0.
	 */
	int[][] districtResIds ={{R.array.beijing_city00_districts},{R.array.tianjin_city00_districts},
			{R.array.hebei_city00_districts, R.array.hebei_city01_districts, R.array.hebei_city02_districts, R.array.hebei_city03_districts, R.array.hebei_city04_districts, R.array.hebei_city05_districts, R.array.hebei_city06_districts, R.array.hebei_city07_districts, R.array.hebei_city08_districts,
			R.array.hebei_city09_districts, R.array.hebei_city10_districts},
			{R.array.shanxi_city00_districts, R.array.shanxi_city01_districts, R.array.shanxi_city02_districts, R.array.shanxi_city03_districts, R.array.shanxi_city04_districts, R.array.shanxi_city05_districts, R.array.shanxi_city06_districts, R.array.shanxi_city07_districts, R.array.shanxi_city08_districts,
			R.array.shanxi_city09_districts, R.array.shanxi_city10_districts},
			{R.array.neimenggu_city00_districts, R.array.neimenggu_city01_districts, R.array.neimenggu_city02_districts, R.array.neimenggu_city03_districts, R.array.neimenggu_city04_districts, R.array.neimenggu_city05_districts, R.array.neimenggu_city06_districts, R.array.neimenggu_city07_districts, R.array.neimenggu_city08_districts,
			R.array.neimenggu_city09_districts, R.array.neimenggu_city10_districts, R.array.neimenggu_city11_districts},
			{R.array.liaoning_city00_districts, R.array.liaoning_city01_districts, R.array.liaoning_city02_districts, R.array.liaoning_city03_districts, R.array.liaoning_city04_districts, R.array.liaoning_city05_districts, R.array.liaoning_city06_districts, R.array.liaoning_city07_districts, R.array.liaoning_city08_districts,
			R.array.liaoning_city09_districts, R.array.liaoning_city10_districts, R.array.liaoning_city11_districts, R.array.liaoning_city12_districts, R.array.liaoning_city13_districts},
			{R.array.jilin_city00_districts, R.array.jilin_city01_districts, R.array.jilin_city02_districts, R.array.jilin_city03_districts, R.array.jilin_city04_districts, R.array.jilin_city05_districts, R.array.jilin_city06_districts, R.array.jilin_city07_districts, R.array.jilin_city08_districts},
			{R.array.heilongjiang_city00_districts, R.array.heilongjiang_city01_districts, R.array.heilongjiang_city02_districts, R.array.heilongjiang_city03_districts, R.array.heilongjiang_city04_districts, R.array.heilongjiang_city05_districts, R.array.heilongjiang_city06_districts, R.array.heilongjiang_city07_districts, R.array.heilongjiang_city08_districts,
			R.array.heilongjiang_city09_districts, R.array.heilongjiang_city10_districts, R.array.heilongjiang_city11_districts, R.array.heilongjiang_city12_districts}, {R.array.shanghai_city00_districts},
			{R.array.jiangsu_city00_districts, R.array.jiangsu_city01_districts, R.array.jiangsu_city02_districts, R.array.jiangsu_city03_districts, R.array.jiangsu_city04_districts, R.array.jiangsu_city05_districts, R.array.jiangsu_city06_districts, R.array.jiangsu_city07_districts, R.array.jiangsu_city08_districts,
			R.array.jiangsu_city09_districts, R.array.jiangsu_city10_districts, R.array.jiangsu_city11_districts, R.array.jiangsu_city12_districts},
			{R.array.zhejiang_city00_districts, R.array.zhejiang_city01_districts, R.array.zhejiang_city02_districts, R.array.zhejiang_city03_districts, R.array.zhejiang_city04_districts, R.array.zhejiang_city05_districts, R.array.zhejiang_city06_districts, R.array.zhejiang_city07_districts, R.array.zhejiang_city08_districts,
			R.array.zhejiang_city09_districts, R.array.zhejiang_city10_districts},
			{R.array.anhui_city00_districts, R.array.anhui_city01_districts, R.array.anhui_city02_districts, R.array.anhui_city03_districts, R.array.anhui_city04_districts, R.array.anhui_city05_districts, R.array.anhui_city06_districts, R.array.anhui_city07_districts, R.array.anhui_city08_districts,
			R.array.anhui_city09_districts, R.array.anhui_city10_districts, R.array.anhui_city11_districts, R.array.anhui_city12_districts, R.array.anhui_city13_districts, R.array.anhui_city14_districts, R.array.anhui_city15_districts, R.array.anhui_city16_districts},
			{R.array.fujian_city00_districts, R.array.fujian_city01_districts, R.array.fujian_city02_districts, R.array.fujian_city03_districts, R.array.fujian_city04_districts, R.array.fujian_city05_districts, R.array.fujian_city06_districts, R.array.fujian_city07_districts, R.array.fujian_city08_districts},
			{R.array.jiangxi_city00_districts, R.array.jiangxi_city01_districts, R.array.jiangxi_city02_districts, R.array.jiangxi_city03_districts, R.array.jiangxi_city04_districts, R.array.jiangxi_city05_districts, R.array.jiangxi_city06_districts, R.array.jiangxi_city07_districts, R.array.jiangxi_city08_districts,
			R.array.jiangxi_city09_districts, R.array.jiangxi_city10_districts},
			{R.array.shandong_city00_districts, R.array.shandong_city01_districts, R.array.shandong_city02_districts, R.array.shandong_city03_districts, R.array.shandong_city04_districts, R.array.shandong_city05_districts, R.array.shandong_city06_districts, R.array.shandong_city07_districts, R.array.shandong_city08_districts,
			R.array.shandong_city09_districts, R.array.shandong_city10_districts, R.array.shandong_city11_districts, R.array.shandong_city12_districts, R.array.shandong_city13_districts, R.array.shandong_city14_districts, R.array.shandong_city15_districts, R.array.shandong_city16_districts},
			{R.array.henan_city00_districts, R.array.henan_city01_districts, R.array.henan_city02_districts, R.array.henan_city03_districts, R.array.henan_city04_districts, R.array.henan_city05_districts, R.array.henan_city06_districts, R.array.henan_city07_districts, R.array.henan_city08_districts,
			R.array.henan_city09_districts, R.array.henan_city10_districts, R.array.henan_city11_districts, R.array.henan_city12_districts, R.array.henan_city13_districts, R.array.henan_city14_districts, R.array.henan_city15_districts, R.array.henan_city16_districts},
			{R.array.hubei_city00_districts, R.array.hubei_city01_districts, R.array.hubei_city02_districts, R.array.hubei_city03_districts, R.array.hubei_city04_districts, R.array.hubei_city05_districts, R.array.hubei_city06_districts, R.array.hubei_city07_districts, R.array.hubei_city08_districts,
			R.array.hubei_city09_districts, R.array.hubei_city10_districts, R.array.hubei_city11_districts, R.array.hubei_city12_districts, R.array.hubei_city13_districts},
			{R.array.hunan_city00_districts, R.array.hunan_city01_districts, R.array.hunan_city02_districts, R.array.hunan_city03_districts, R.array.hunan_city04_districts, R.array.hunan_city05_districts, R.array.hunan_city06_districts, R.array.hunan_city07_districts, R.array.hunan_city08_districts,
			R.array.hunan_city09_districts, R.array.hunan_city10_districts, R.array.hunan_city11_districts, R.array.hunan_city12_districts, R.array.hunan_city13_districts},
			{R.array.guangdong_city00_districts, R.array.guangdong_city01_districts, R.array.guangdong_city02_districts, R.array.guangdong_city03_districts, R.array.guangdong_city04_districts, R.array.guangdong_city05_districts, R.array.guangdong_city06_districts, R.array.guangdong_city07_districts, R.array.guangdong_city08_districts,
			R.array.guangdong_city09_districts, R.array.guangdong_city10_districts, R.array.guangdong_city11_districts, R.array.guangdong_city12_districts, R.array.guangdong_city13_districts, R.array.guangdong_city14_districts, R.array.guangdong_city15_districts, R.array.guangdong_city16_districts, R.array.guangdong_city17_districts,
			R.array.guangdong_city18_districts, R.array.guangdong_city19_districts, R.array.guangdong_city20_districts},
			{R.array.guangxi_city00_districts, R.array.guangxi_city01_districts, R.array.guangxi_city02_districts, R.array.guangxi_city03_districts, R.array.guangxi_city04_districts, R.array.guangxi_city05_districts, R.array.guangxi_city06_districts, R.array.guangxi_city07_districts, R.array.guangxi_city08_districts,
			R.array.guangxi_city09_districts, R.array.guangxi_city10_districts, R.array.guangxi_city11_districts, R.array.guangxi_city12_districts, R.array.guangxi_city13_districts}, {R.array.hainan_city00_districts, R.array.hainan_city01_districts}, {R.array.chongqing_city00_districts},
			{R.array.sichuan_city00_districts, R.array.sichuan_city01_districts, R.array.sichuan_city02_districts, R.array.sichuan_city03_districts, R.array.sichuan_city04_districts, R.array.sichuan_city05_districts, R.array.sichuan_city06_districts, R.array.sichuan_city07_districts, R.array.sichuan_city08_districts,
			R.array.sichuan_city09_districts, R.array.sichuan_city10_districts, R.array.sichuan_city11_districts, R.array.sichuan_city12_districts, R.array.sichuan_city13_districts, R.array.sichuan_city14_districts, R.array.sichuan_city15_districts, R.array.sichuan_city16_districts, R.array.sichuan_city17_districts,
			R.array.sichuan_city18_districts, R.array.sichuan_city19_districts, R.array.sichuan_city20_districts},
			{R.array.guizhou_city00_districts, R.array.guizhou_city01_districts, R.array.guizhou_city02_districts, R.array.guizhou_city03_districts, R.array.guizhou_city04_districts, R.array.guizhou_city05_districts, R.array.guizhou_city06_districts, R.array.guizhou_city07_districts, R.array.guizhou_city08_districts},
			{R.array.yunnan_city00_districts, R.array.yunnan_city01_districts, R.array.yunnan_city02_districts, R.array.yunnan_city03_districts, R.array.yunnan_city04_districts, R.array.yunnan_city05_districts, R.array.yunnan_city06_districts, R.array.yunnan_city07_districts, R.array.yunnan_city08_districts,
			R.array.yunnan_city09_districts, R.array.yunnan_city10_districts, R.array.yunnan_city11_districts, R.array.yunnan_city12_districts, R.array.yunnan_city13_districts, R.array.yunnan_city14_districts, R.array.yunnan_city15_districts},
			{R.array.xizang_city00_districts, R.array.xizang_city01_districts, R.array.xizang_city02_districts, R.array.xizang_city03_districts, R.array.xizang_city04_districts, R.array.xizang_city05_districts, R.array.xizang_city06_districts},
			{R.array.shaanxi_city00_districts, R.array.shaanxi_city01_districts, R.array.shaanxi_city02_districts, R.array.shaanxi_city03_districts, R.array.shaanxi_city04_districts, R.array.shaanxi_city05_districts, R.array.shaanxi_city06_districts, R.array.shaanxi_city07_districts, R.array.shaanxi_city08_districts,
			R.array.shaanxi_city09_districts},
			{R.array.gansu_city00_districts, R.array.gansu_city01_districts, R.array.gansu_city02_districts, R.array.gansu_city03_districts, R.array.gansu_city04_districts, R.array.gansu_city05_districts, R.array.gansu_city06_districts, R.array.gansu_city07_districts, R.array.gansu_city08_districts,
			R.array.gansu_city09_districts, R.array.gansu_city10_districts, R.array.gansu_city11_districts, R.array.gansu_city12_districts, R.array.gansu_city13_districts},
			{R.array.qinghai_city00_districts, R.array.qinghai_city01_districts, R.array.qinghai_city02_districts, R.array.qinghai_city03_districts, R.array.qinghai_city04_districts, R.array.qinghai_city05_districts, R.array.qinghai_city06_districts, R.array.qinghai_city07_districts},
			{R.array.ningxia_city00_districts, R.array.ningxia_city01_districts, R.array.ningxia_city02_districts, R.array.ningxia_city03_districts, R.array.ningxia_city04_districts},
			{R.array.xinjiang_city00_districts, R.array.xinjiang_city01_districts, R.array.xinjiang_city02_districts, R.array.xinjiang_city03_districts, R.array.xinjiang_city04_districts, R.array.xinjiang_city05_districts, R.array.xinjiang_city06_districts, R.array.xinjiang_city07_districts, R.array.xinjiang_city08_districts,
			R.array.xinjiang_city09_districts, R.array.xinjiang_city10_districts, R.array.xinjiang_city11_districts, R.array.xinjiang_city12_districts, R.array.xinjiang_city13_districts, R.array.xinjiang_city14_districts, R.array.xinjiang_city15_districts, R.array.xinjiang_city16_districts, R.array.xinjiang_city17_districts},
			{R.array.xianggang_cities}, {R.array.aomen_cities}, {R.array.taiwan_cities}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in contentView because initView looks up views in it and the
		// popup is shown anchored to it.
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_post_address_edit, null);
		setContentView(contentView);
		//注册地址改变的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_helper_change");
		// addressChangeReceiver is a field initializer, so it already exists here. Field
		// initializers run when the activity object is built, before onCreate.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				addressChangeReceiver, filter);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		//弹出软键盘时平移窗口内容
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Called after setContentView so that the lookups in contentView find the attached views.
		initView();
	}

	/**
	 * Both overloads store the caller in sActivity before launching and apply the open animation
	 * on the caller. This one also passes goodsDetail under the "goodsDetail" extra.
	 */
	public static void startActivity(Activity act,String goodsDetail) {
		sActivity = act;
		Intent i = new Intent();
		i.setClass(act, PostAddressAddActivity.class);
		i.putExtra("goodsDetail", goodsDetail);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	/**
	 * Same launch as above, without any extra.
	 */
	public static void startActivity(Activity act) {
		sActivity = act;
		Intent i = new Intent();
		i.setClass(act, PostAddressAddActivity.class);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	/**
	 * Wires the title bar to PostAddressAddTitleListener. The area field's clicks go to onClick,
	 * which opens the region picker. Only the name and street fields get the emoji filter.
	 */
	public void initView() {
		titleView15 = (TitleView) contentView.findViewById(R.id.title);
		titleText = titleView15.getTitle();
		titleText.setText(R.string.post_address);
		rightText = (TextView) titleView15.getRightView();
		rightText.setText(R.string.save);
		titleView15.setOnTitleEventListener(new PostAddressAddTitleListener(this));
		nameEdit = (EditText) contentView.findViewById(R.id.name_edit);
		phoneEdit = (EditText) contentView.findViewById(R.id.phone_edit);
		qqEdit = (EditText) contentView.findViewById(R.id.qq_edit);
		postcodeEdit = (EditText) contentView.findViewById(R.id.postcode_edit);
		streetEdit = (EditText) contentView.findViewById(R.id.street_edit);
		areaEdit = (EditText) contentView.findViewById(R.id.area_edit);
		areaEdit.setOnClickListener(this);
		EdittextUtils.emojiFilter(nameEdit);
		EdittextUtils.emojiFilter(streetEdit);
	}

	/**
	 * Removed again in onDestroy. LocalBroadcastManager.getInstance works from the application
	 * context, so both lookups reach the same manager.
	 */
	private BroadcastReceiver addressChangeReceiver = new PostAddressAddReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(addressChangeReceiver);
	}

	/**
	 * Loads the string array wheelResIds[pid] into a new adapter and puts it on the given wheel.
	 * The adapter is always stored in cityAdapter, whichever wheel is passed. The wheel is then
	 * reset to item 0 so its selection points into the new list. For example, pid 2 with
	 * cityResIds loads hebei_cities.
	 */
	final void setWheelAdapter(WheelView wheel,int[] wheelResIds,int pid){
		cityAdapter=new WheelAdapter(this,getResources().getStringArray(wheelResIds[pid]));
		wheel.setViewAdapter(cityAdapter);
		wheel.setCurrentItem(0);
	}
	/**
	 * Same as setWheelAdapter, but picks wheelResIds[pid][sid] and stores the adapter in
	 * districtAdapter. For example, pid 0 and sid 0 load beijing_city00_districts. sid must be
	 * below the length of row pid.
	 */
	final  void setNestedWheelAdapter(WheelView wheel,int[][] wheelResIds,int pid,int sid){
		districtAdapter=new WheelAdapter(this,getResources().getStringArray(wheelResIds[pid][sid]));
		wheel.setViewAdapter(districtAdapter);
		wheel.setCurrentItem(0);
	}

	/**
	 * Builds a new popup and new wheels on every call. onClick calls it on each tap of the area
	 * field, so the picker always reopens at the first province, city and district.
	 */
	public void initPopUpWindowView(){
		View popUpView = LayoutInflater.from(this).inflate(
				R.layout.popup_region_picker, null);
		provinceWheel = (WheelView) popUpView.findViewById(R.id.province_wheel);
		cityWheel = (WheelView) popUpView.findViewById(R.id.city_wheel);
		districtWheel = (WheelView) popUpView.findViewById(R.id.district_wheel);
		cancelView  = (TextView) popUpView.findViewById(R.id.cancel_view);
		okView = (TextView) popUpView.findViewById(R.id.ok_view);
		okView.setOnClickListener(new PostAddressAddPickerConfirmListener(this));
		cancelView.setOnClickListener(new PostAddressAddPickerCancelListener(this));
		// MATCH_PARENT in both directions, so the popup covers the whole window and its background
		// shows behind the picker.
		popupWindow = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu);// 设置动画
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// ARGB colour: black at alpha 0xb0 (176 of 255), which dims the screen behind the picker.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		// The starting lists are loaded before any listener is attached: province 0's cities and
		// that province's city 0 districts. This way the three wheels start out matching one
		// another.
		provinceAdapter = new WheelAdapter(this,getResources().getStringArray(R.array.province));
		provinceWheel.setViewAdapter(provinceAdapter);
		districtAdapter = new WheelAdapter(this,getResources().getStringArray(districtResIds[0][0]));
		districtWheel .setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
		cityAdapter = new WheelAdapter(this,getResources().getStringArray(cityResIds[0]));
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		provinceWheel.addChangingListener(new PostAddressAddRegionChangedListener(this));
		//设置省份滚轮滚动监听
		provinceWheel.addScrollingListener(new PostAddressAddRegionScrollListener(this));

		//设置城市滚轮改变监听
		cityWheel.addChangingListener(new PostAddressAddChangedListener(this));

		//设置城市滚轮滚动监听
		cityWheel.addScrollingListener(new PostAddressAddScrollListener(this));

		// All three wheels are set to their first item only after the listeners are in place.
		provinceWheel.setCurrentItem(0);
		cityWheel.setCurrentItem(0);
		districtWheel.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// area_edit is the only view registered with this listener here, so it is the only case.
		switch(v.getId()){
			case R.id.area_edit:
				initPopUpWindowView();
				// Centred over contentView, shifted 20 pixels down.
				popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 20);
				// Hides the soft keyboard so it does not stay open over the picker.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
		}
	}

	/**
	 * Trims every field into instance fields, then checks them in a fixed order. The first failure
	 * shows a toast and returns without saving. The address reaches AddressHelper only when all
	 * six checks pass.
	 */
	public void saveAddress() {
		receiverName = nameEdit.getText().toString().trim();
		mobile = phoneEdit.getText().toString().trim();
		qqNumber = qqEdit.getText().toString().trim();
		postcodeText = postcodeEdit.getText().toString().trim();
		streetText = streetEdit.getText().toString().trim();
		areaText = areaEdit.getText().toString().trim();
		if(TextUtils.isEmpty(receiverName)){
			Toast.makeText(this.getApplicationContext(), "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Utils.checkMobile(this.getApplicationContext(), mobile)) {
			Toast.makeText(this.getApplicationContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty QQ field has length 0 and fails here, so a QQ number is required. For example,
		// "1234" is rejected and "12345" passes.
		if(qqNumber.length() < 5){
			Toast.makeText(this.getApplicationContext(), "qq号码不能低于5位", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the length is compared. For example, "10000" (5 characters) is rejected and
		// "100000" passes.
		if(postcodeText.length() != 6){
			Toast.makeText(this.getApplicationContext(), "请填写6位邮政编码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(areaText)){
			Toast.makeText(this.getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
			return;
		}
		// Counts characters, not bytes, so eight Chinese characters are enough.
		if(streetText.length() < 8){
			Toast.makeText(this.getApplicationContext(), "街道地址不能少于8个字", Toast.LENGTH_SHORT).show();
			return;
		}
		AddressHelper.getInstance(this.getApplicationContext()).addAddress(
				receiverName, mobile, qqNumber, postcodeText, areaText, streetText);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the close animation replaces the default exit animation.
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reaches here only for touches that no view consumed, such as taps on empty space.
		if(event.getAction()== MotionEvent.ACTION_DOWN){
			//隐藏软键盘
			if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null){
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
