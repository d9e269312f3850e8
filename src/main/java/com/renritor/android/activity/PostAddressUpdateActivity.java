/*
 * Edits one stored postal address: the id passed in through startActivity is looked up in
 * AddressHelper, its fields fill the form, and saveAddress validates the trimmed form and writes
 * it back through the same helper. Tapping the area field builds a full-screen popup with three
 * wheels for province, city and district, whose lists come from string-array resources reached
 * through provinceIds and cityIds. The bind methods reload a dependent wheel for a given province
 * or city index. A local broadcast receiver is registered for the activity's lifetime, and the
 * delete and set-default buttons act on the address object loaded in initData.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.adapter.WheelAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.EdittextUtils;
import com.renritor.android.data.AddressAttribute;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.ui.TitleView;

import kankan.wheel.widget.WheelView;

/**
 * The activity is its own click listener, so one onClick switches on the view id for the area
 * field, the delete button and the set-default button.
 */
public class PostAddressUpdateActivity extends BaseActivity implements OnClickListener {
	
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText qqEdit;
	private EditText postcodeEdit;
	private EditText streetEdit;
	EditText areaEdit;
	private TextView setDefaultButton;
	private TextView deleteButton;
	private TitleView titleView17;
	private TextView titleText;
	private TextView rightText;
	private String name;
	private String phone;
	private String qqNumber;
	private String postcode;
	private String street;
	private String area;
	private InputMethodManager inputMethodManager;
	View rootView;
	Boolean enabled;
	PopupWindow popupWindow;
	/**
	 * Record loaded in initData and shared by the set-default button and by updateAddress, so
	 * initData must run before either is used.
	 */
	AddressAttribute address;
	/**
	 * The wheel and adapter fields are reassigned each time the popup is built, and the bind
	 * methods replace cityAdapter and districtAdapter again on later calls.
	 */
	WheelAdapter provinceAdapter;
	WheelAdapter cityAdapter;
	WheelAdapter districtAdapter;
	WheelView cityWheel;
	WheelView districtWheel;
	WheelView provinceWheel;

	
	private TextView confirmButton;
	private TextView cancelButton;
	
	/**
	 * Built with this activity when the activity object is created; it is registered in onCreate
	 * for the address_helper_change action and unregistered in onDestroy.
	 */
	private BroadcastReceiver  addressChangeReceiver = new PostAddressChangeReceiver(this);
	
	// city list array of each province
	int[] provinceIds = new int[]{
		R.array.beijing_cities, R.array.tianjin_cities, R.array.hebei_cities, R.array.shanxi_cities, R.array.neimenggu_cities, R.array.liaoning_cities, R.array.jilin_cities, R.array.heilongjiang_cities,
		R.array.shanghai_cities, R.array.jiangsu_cities, R.array.zhejiang_cities, R.array.anhui_cities, R.array.fujian_cities, R.array.jiangxi_cities, R.array.shandong_cities, R.array.henan_cities, R.array.hubei_cities,
		R.array.hunan_cities, R.array.guangdong_cities, R.array.guangxi_cities, R.array.hainan_cities, R.array.chongqing_cities, R.array.sichuan_cities, R.array.guizhou_cities, R.array.yunnan_cities, R.array.xizang_cities,
		R.array.shaanxi_cities, R.array.gansu_cities, R.array.qinghai_cities, R.array.ningxia_cities, R.array.xinjiang_cities, R.array.xianggang_cities, R.array.aomen_cities, R.array.taiwan_cities
	};
	
	// district list arrays of each city, grouped by province
	int[][] cityIds = new int[][]{
			{R.array.beijing_city00_districts},
			{R.array.tianjin_city00_districts},
			{R.array.hebei_city00_districts, R.array.hebei_city01_districts, R.array.hebei_city02_districts, R.array.hebei_city03_districts, R.array.hebei_city04_districts, R.array.hebei_city05_districts, R.array.hebei_city06_districts, R.array.hebei_city07_districts, R.array.hebei_city08_districts, R.array.hebei_city09_districts, R.array.hebei_city10_districts},
			{R.array.shanxi_city00_districts, R.array.shanxi_city01_districts, R.array.shanxi_city02_districts, R.array.shanxi_city03_districts, R.array.shanxi_city04_districts, R.array.shanxi_city05_districts, R.array.shanxi_city06_districts, R.array.shanxi_city07_districts, R.array.shanxi_city08_districts, R.array.shanxi_city09_districts, R.array.shanxi_city10_districts},
			{R.array.neimenggu_city00_districts, R.array.neimenggu_city01_districts, R.array.neimenggu_city02_districts, R.array.neimenggu_city03_districts, R.array.neimenggu_city04_districts, R.array.neimenggu_city05_districts, R.array.neimenggu_city06_districts, R.array.neimenggu_city07_districts, R.array.neimenggu_city08_districts, R.array.neimenggu_city09_districts, R.array.neimenggu_city10_districts, R.array.neimenggu_city11_districts},
			{R.array.liaoning_city00_districts, R.array.liaoning_city01_districts, R.array.liaoning_city02_districts, R.array.liaoning_city03_districts, R.array.liaoning_city04_districts, R.array.liaoning_city05_districts, R.array.liaoning_city06_districts, R.array.liaoning_city07_districts, R.array.liaoning_city08_districts, R.array.liaoning_city09_districts, R.array.liaoning_city10_districts, R.array.liaoning_city11_districts, R.array.liaoning_city12_districts, R.array.liaoning_city13_districts},
			{R.array.jilin_city00_districts, R.array.jilin_city01_districts, R.array.jilin_city02_districts, R.array.jilin_city03_districts, R.array.jilin_city04_districts, R.array.jilin_city05_districts, R.array.jilin_city06_districts, R.array.jilin_city07_districts, R.array.jilin_city08_districts},
			{R.array.heilongjiang_city00_districts, R.array.heilongjiang_city01_districts, R.array.heilongjiang_city02_districts, R.array.heilongjiang_city03_districts, R.array.heilongjiang_city04_districts, R.array.heilongjiang_city05_districts, R.array.heilongjiang_city06_districts, R.array.heilongjiang_city07_districts, R.array.heilongjiang_city08_districts, R.array.heilongjiang_city09_districts, R.array.heilongjiang_city10_districts, R.array.heilongjiang_city11_districts, R.array.heilongjiang_city12_districts},
			{R.array.shanghai_city00_districts},
			{R.array.jiangsu_city00_districts, R.array.jiangsu_city01_districts, R.array.jiangsu_city02_districts, R.array.jiangsu_city03_districts, R.array.jiangsu_city04_districts, R.array.jiangsu_city05_districts, R.array.jiangsu_city06_districts, R.array.jiangsu_city07_districts, R.array.jiangsu_city08_districts, R.array.jiangsu_city09_districts, R.array.jiangsu_city10_districts, R.array.jiangsu_city11_districts, R.array.jiangsu_city12_districts},
			{R.array.zhejiang_city00_districts, R.array.zhejiang_city01_districts, R.array.zhejiang_city02_districts, R.array.zhejiang_city03_districts, R.array.zhejiang_city04_districts, R.array.zhejiang_city05_districts, R.array.zhejiang_city06_districts, R.array.zhejiang_city07_districts, R.array.zhejiang_city08_districts, R.array.zhejiang_city09_districts, R.array.zhejiang_city10_districts},
			{R.array.anhui_city00_districts, R.array.anhui_city01_districts, R.array.anhui_city02_districts, R.array.anhui_city03_districts, R.array.anhui_city04_districts, R.array.anhui_city05_districts, R.array.anhui_city06_districts, R.array.anhui_city07_districts, R.array.anhui_city08_districts, R.array.anhui_city09_districts, R.array.anhui_city10_districts, R.array.anhui_city11_districts, R.array.anhui_city12_districts, R.array.anhui_city13_districts, R.array.anhui_city14_districts, R.array.anhui_city15_districts, R.array.anhui_city16_districts},
			{R.array.fujian_city00_districts, R.array.fujian_city01_districts, R.array.fujian_city02_districts, R.array.fujian_city03_districts, R.array.fujian_city04_districts, R.array.fujian_city05_districts, R.array.fujian_city06_districts, R.array.fujian_city07_districts, R.array.fujian_city08_districts},
			{R.array.jiangxi_city00_districts, R.array.jiangxi_city01_districts, R.array.jiangxi_city02_districts, R.array.jiangxi_city03_districts, R.array.jiangxi_city04_districts, R.array.jiangxi_city05_districts, R.array.jiangxi_city06_districts, R.array.jiangxi_city07_districts, R.array.jiangxi_city08_districts, R.array.jiangxi_city09_districts, R.array.jiangxi_city10_districts},
			{R.array.shandong_city00_districts, R.array.shandong_city01_districts, R.array.shandong_city02_districts, R.array.shandong_city03_districts, R.array.shandong_city04_districts, R.array.shandong_city05_districts, R.array.shandong_city06_districts, R.array.shandong_city07_districts, R.array.shandong_city08_districts, R.array.shandong_city09_districts, R.array.shandong_city10_districts, R.array.shandong_city11_districts, R.array.shandong_city12_districts, R.array.shandong_city13_districts, R.array.shandong_city14_districts, R.array.shandong_city15_districts, R.array.shandong_city16_districts},
			{R.array.henan_city00_districts, R.array.henan_city01_districts, R.array.henan_city02_districts, R.array.henan_city03_districts, R.array.henan_city04_districts, R.array.henan_city05_districts, R.array.henan_city06_districts, R.array.henan_city07_districts, R.array.henan_city08_districts, R.array.henan_city09_districts, R.array.henan_city10_districts, R.array.henan_city11_districts, R.array.henan_city12_districts, R.array.henan_city13_districts, R.array.henan_city14_districts, R.array.henan_city15_districts, R.array.henan_city16_districts},
			{R.array.hubei_city00_districts, R.array.hubei_city01_districts, R.array.hubei_city02_districts, R.array.hubei_city03_districts, R.array.hubei_city04_districts, R.array.hubei_city05_districts, R.array.hubei_city06_districts, R.array.hubei_city07_districts, R.array.hubei_city08_districts, R.array.hubei_city09_districts, R.array.hubei_city10_districts, R.array.hubei_city11_districts, R.array.hubei_city12_districts, R.array.hubei_city13_districts},
			{R.array.hunan_city00_districts, R.array.hunan_city01_districts, R.array.hunan_city02_districts, R.array.hunan_city03_districts, R.array.hunan_city04_districts, R.array.hunan_city05_districts, R.array.hunan_city06_districts, R.array.hunan_city07_districts, R.array.hunan_city08_districts, R.array.hunan_city09_districts, R.array.hunan_city10_districts, R.array.hunan_city11_districts, R.array.hunan_city12_districts, R.array.hunan_city13_districts},
			{R.array.guangdong_city00_districts, R.array.guangdong_city01_districts, R.array.guangdong_city02_districts, R.array.guangdong_city03_districts, R.array.guangdong_city04_districts, R.array.guangdong_city05_districts, R.array.guangdong_city06_districts, R.array.guangdong_city07_districts, R.array.guangdong_city08_districts, R.array.guangdong_city09_districts, R.array.guangdong_city10_districts, R.array.guangdong_city11_districts, R.array.guangdong_city12_districts, R.array.guangdong_city13_districts, R.array.guangdong_city14_districts, R.array.guangdong_city15_districts, R.array.guangdong_city16_districts, R.array.guangdong_city17_districts, R.array.guangdong_city18_districts, R.array.guangdong_city19_districts, R.array.guangdong_city20_districts},
			{R.array.guangxi_city00_districts, R.array.guangxi_city01_districts, R.array.guangxi_city02_districts, R.array.guangxi_city03_districts, R.array.guangxi_city04_districts, R.array.guangxi_city05_districts, R.array.guangxi_city06_districts, R.array.guangxi_city07_districts, R.array.guangxi_city08_districts, R.array.guangxi_city09_districts, R.array.guangxi_city10_districts, R.array.guangxi_city11_districts, R.array.guangxi_city12_districts, R.array.guangxi_city13_districts},
			{R.array.hainan_city00_districts, R.array.hainan_city01_districts},
			{R.array.chongqing_city00_districts},
			{R.array.sichuan_city00_districts, R.array.sichuan_city01_districts, R.array.sichuan_city02_districts, R.array.sichuan_city03_districts, R.array.sichuan_city04_districts, R.array.sichuan_city05_districts, R.array.sichuan_city06_districts, R.array.sichuan_city07_districts, R.array.sichuan_city08_districts, R.array.sichuan_city09_districts, R.array.sichuan_city10_districts, R.array.sichuan_city11_districts, R.array.sichuan_city12_districts, R.array.sichuan_city13_districts, R.array.sichuan_city14_districts, R.array.sichuan_city15_districts, R.array.sichuan_city16_districts, R.array.sichuan_city17_districts, R.array.sichuan_city18_districts, R.array.sichuan_city19_districts, R.array.sichuan_city20_districts},
			{R.array.guizhou_city00_districts, R.array.guizhou_city01_districts, R.array.guizhou_city02_districts, R.array.guizhou_city03_districts, R.array.guizhou_city04_districts, R.array.guizhou_city05_districts, R.array.guizhou_city06_districts, R.array.guizhou_city07_districts, R.array.guizhou_city08_districts},
			{R.array.yunnan_city00_districts, R.array.yunnan_city01_districts, R.array.yunnan_city02_districts, R.array.yunnan_city03_districts, R.array.yunnan_city04_districts, R.array.yunnan_city05_districts, R.array.yunnan_city06_districts, R.array.yunnan_city07_districts, R.array.yunnan_city08_districts, R.array.yunnan_city09_districts, R.array.yunnan_city10_districts, R.array.yunnan_city11_districts, R.array.yunnan_city12_districts, R.array.yunnan_city13_districts, R.array.yunnan_city14_districts, R.array.yunnan_city15_districts},
			{R.array.xizang_city00_districts, R.array.xizang_city01_districts, R.array.xizang_city02_districts, R.array.xizang_city03_districts, R.array.xizang_city04_districts, R.array.xizang_city05_districts, R.array.xizang_city06_districts},
			{R.array.shaanxi_city00_districts, R.array.shaanxi_city01_districts, R.array.shaanxi_city02_districts, R.array.shaanxi_city03_districts, R.array.shaanxi_city04_districts, R.array.shaanxi_city05_districts, R.array.shaanxi_city06_districts, R.array.shaanxi_city07_districts, R.array.shaanxi_city08_districts, R.array.shaanxi_city09_districts},
			{R.array.gansu_city00_districts, R.array.gansu_city01_districts, R.array.gansu_city02_districts, R.array.gansu_city03_districts, R.array.gansu_city04_districts, R.array.gansu_city05_districts, R.array.gansu_city06_districts, R.array.gansu_city07_districts, R.array.gansu_city08_districts, R.array.gansu_city09_districts, R.array.gansu_city10_districts, R.array.gansu_city11_districts, R.array.gansu_city12_districts, R.array.gansu_city13_districts},
			{R.array.qinghai_city00_districts, R.array.qinghai_city01_districts, R.array.qinghai_city02_districts, R.array.qinghai_city03_districts, R.array.qinghai_city04_districts, R.array.qinghai_city05_districts, R.array.qinghai_city06_districts, R.array.qinghai_city07_districts},
			{R.array.ningxia_city00_districts, R.array.ningxia_city01_districts, R.array.ningxia_city02_districts, R.array.ningxia_city03_districts, R.array.ningxia_city04_districts},
			{R.array.xinjiang_city00_districts, R.array.xinjiang_city01_districts, R.array.xinjiang_city02_districts, R.array.xinjiang_city03_districts, R.array.xinjiang_city04_districts, R.array.xinjiang_city05_districts, R.array.xinjiang_city06_districts, R.array.xinjiang_city07_districts, R.array.xinjiang_city08_districts, R.array.xinjiang_city09_districts, R.array.xinjiang_city10_districts, R.array.xinjiang_city11_districts, R.array.xinjiang_city12_districts, R.array.xinjiang_city13_districts, R.array.xinjiang_city14_districts, R.array.xinjiang_city15_districts, R.array.xinjiang_city16_districts, R.array.xinjiang_city17_districts},
			{R.array.xianggang_cities},
			{R.array.aomen_cities},
			{R.array.taiwan_cities}
	};

	/**
	 * The receiver is registered first and paired with the unregister in onDestroy. The layout is
	 * inflated by hand and kept in rootView because initView searches it and the popup is anchored
	 * to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_helper_change");
		LocalBroadcastManager.getInstance(this).registerReceiver(addressChangeReceiver, filter);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_post_address_edit, null);
		setContentView(rootView);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Pan mode shifts the window so the focused field stays above the keyboard instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// initView must run before initData, which writes into the edit fields that initView
		// finds.
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// LocalBroadcastManager keeps one instance per process, so the application context reaches
		// the same manager the receiver was registered on with the activity context.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(addressChangeReceiver);
	}
	
	/**
	 * Callers pass the address id, stored under the "id" extra that initData reads; the open
	 * animation here pairs with the close animation played in finish.
	 */
	public static void startActivity(Activity activity, String address_id){
		Intent intent = new Intent();
		intent.setClass(activity, PostAddressUpdateActivity.class);
		intent.putExtra("id", address_id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	 /**
	  * Finds every form view and wires listeners; it must finish before initData fills the fields.
	  */
	 public void initView() {
		//标题
		titleView17 = (TitleView)rootView.findViewById(R.id.title);
				
		titleText = titleView17.getTitle();
		titleText.setText(R.string.update_address);
		
		// The right-hand title view is cast to TextView and relabelled as the save action; title
		// events go to a listener built with this activity.
		rightText = (TextView)titleView17.getRightView();
		rightText.setText(R.string.save);
		
		PostAddressUpdateTitleListener listener = new PostAddressUpdateTitleListener(this);
		titleView17.setOnTitleEventListener(listener);
		// findViewById on the activity searches the content view, which is rootView, so it finds
		// the same views as rootView.findViewById.
		findViewById(R.id.title_layout_alt).setVisibility(View.VISIBLE);
		setDefaultButton = (TextView)findViewById(R.id.set_default_button);
		setDefaultButton.setOnClickListener(this);
		nameEdit = (EditText)rootView.findViewById(R.id.name_edit);
		phoneEdit = (EditText)rootView.findViewById(R.id.phone_edit);
		qqEdit = (EditText)rootView.findViewById(R.id.qq_edit);
		postcodeEdit = (EditText)rootView.findViewById(R.id.postcode_edit);
		streetEdit = (EditText)rootView.findViewById(R.id.street_edit);
		areaEdit= (EditText)rootView.findViewById(R.id.area_edit);
		// Clicks on the area field go to onClick, which opens the region popup.
		areaEdit.setOnClickListener(this);
		// Only the name and street fields get the emoji filter; phone, QQ and postcode are left as
		// they are.
		EdittextUtils.emojiFilter(nameEdit);
		EdittextUtils.emojiFilter(streetEdit);
		deleteButton = (TextView)rootView.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces the city wheel's adapter with the city list of province index ci and resets it to
	 * the first row. The array parameter shadows the cityIds field and expects a one-dimensional
	 * table of city-list ids such as provinceIds. A ci outside that table throws
	 * ArrayIndexOutOfBoundsException before any resource is read. The method is not private, so
	 * other classes in this package can call it.
	 */
	final void bindCityWheel(WheelView cityWheel, int[] cityIds, int ci) {
		cityAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[ci]));
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
	}
	
	/**
	 * Loads the districts of city di in province ci from the nested table; for example ci 2, di 1
	 * selects hebei_city01_districts. Each row of cityIds needs one entry per item in the matching
	 * province's city array, or choosing a city past the end of the row throws. Resetting to item
	 * 0 keeps the wheel's index inside the new list, which may be shorter than the old one.
	 */
	final void bindDistrictWheel(WheelView districtWheel, int[][] cityIds, int ci, int di) {
		districtAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[ci][di]));
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}
	
	/**
	 * Builds a new popup and wheel set on each call and reassigns the popup, wheel and adapter
	 * fields. The wheels start on province 0, its first city and that city's districts, because
	 * the city adapter uses provinceIds[0] and the district adapter uses cityIds[0][0].
	 */
	public void initPopUpWindowView(){

		LayoutInflater mInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.popup_region_picker, null);
		
		// -1 for both width and height is MATCH_PARENT, so the popup covers the window, and the
		// last argument makes it focusable.
		popupWindow =new PopupWindow(layout, -1, -1, true);
		
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// An ARGB colour with alpha 0xb0 darkens the screen behind the pickers.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		
		//wheel
		
		provinceWheel = (WheelView)layout.findViewById(R.id.province_wheel);
		cityWheel = (WheelView)layout.findViewById(R.id.city_wheel);
		districtWheel = (WheelView)layout.findViewById(R.id.district_wheel);
		cancelButton = (TextView)layout.findViewById(R.id.cancel_view);
		confirmButton = (TextView)layout.findViewById(R.id.ok_view);
		
		
		// The confirm and cancel listeners are built with this activity so they can reach its
		// fields, such as the wheels and the popup.
		confirmButton.setOnClickListener(new PostAddressConfirmClickListener(this));
		
		cancelButton.setOnClickListener(new PostAddressCancelClickListener(this));
		
		// The province wheel lists R.array.province. Its order must match provinceIds and the rows
		// of cityIds, because one position indexes all three.
		provinceAdapter = new WheelAdapter(this, getResources().getStringArray(R.array.province));
		provinceWheel.setViewAdapter(provinceAdapter);
		
		// The district list is loaded before the city list, both from index 0, so all three wheels
		// show matching data before the user moves anything.
		districtAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[0][0]));
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
		cityAdapter = new WheelAdapter(this, getResources().getStringArray(provinceIds[0]));
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		
		// Listeners are attached before the final setCurrentItem so that any change it causes
		// reaches them.
		provinceWheel.addChangingListener(new PostAddressWheelChangedListener(this));
		provinceWheel.addScrollingListener(new PostAddressWheelScrollListener(this));
		
		// The city wheel gets its own changing and scrolling listeners, separate from the province
		// wheel's.
		cityWheel.addChangingListener(new PostAddressWheelIdleListener(this));
		cityWheel.addScrollingListener(new PostAddressAreaWheelScrollListener(this));
		
		provinceWheel.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id, so any other view passed in falls through to the default
		// case and does nothing.
		switch (v.getId()) {
		case R.id.area_edit:
			// Because the popup is rebuilt on every tap, the wheels reopen on the first province
			// each time.
			initPopUpWindowView();
			popupWindow.showAtLocation(rootView,Gravity.BOTTOM, 0,0);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.delete_button:
			// The confirm label is placed on the negative button with the remove listener, and the
			// cancel label on the positive button with a listener that holds this dialog; the
			// setters are called after show().
			CommonAlertDialog dialog = new CommonAlertDialog(this);
			dialog.show();
			dialog.setCustomTitle(getString(R.string.dialog_hint_title));
			dialog.setMessage(getString(R.string.delete_remind), 0, 0);
			dialog.setNegtiveButton(getString(R.string.confirm), new PostAddressRemoveClickListener(this));
			dialog.setPositiveButton(getString(R.string.cancel), new PostAddressDialogDismissListener(this, dialog));
			break;
		case R.id.set_default_button:
			// Passes the address as loaded in initData; this button does not save the current form
			// edits.
			AddressHelper.getInstance(getApplicationContext()).setDefaultAddress(address);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the "id" extra written by startActivity, fetches that record from AddressHelper, and
	 * copies its fields into both the string fields and the edit fields.
	 */
	public void initData() {
		String stringExtra = getIntent().getStringExtra("id");
		address = AddressHelper.getInstance(getApplicationContext()).getAddressByUid(stringExtra);
		name = address.name;
		phone = address.phonenumber;
		qqNumber = address.qq_number;
		postcode = address.postmail;
		street = address.street;
		area = address.area;
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		qqEdit.setText(qqNumber);
		postcodeEdit.setText(postcode);
		streetEdit.setText(street);
		areaEdit.setText(area);
	}
	
	/**
	 * Re-reads and trims every field, then checks them in a fixed order. The first failing check
	 * shows a short toast and nothing is saved. Only when all six checks pass is updateAddress
	 * called with the shared address object.
	 */
	public void saveAddress() {
		name = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		qqNumber = qqEdit.getText().toString().trim();
		postcode = postcodeEdit.getText().toString().trim();
		street = streetEdit.getText().toString().trim();
		area = areaEdit.getText().toString().trim();
		
		// TextUtils.isEmpty on the trimmed text rejects a name that held only spaces.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(), "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		else if(!phone.matches("^(13|15|18)\\d{9}$")){
			Toast.makeText(getApplicationContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
		}
		else if(qqNumber.length()<5){
			Toast.makeText(getApplicationContext(), "qq号码不能低于5位", Toast.LENGTH_SHORT).show();
		}
		else if(postcode.length()!=6){
			Toast.makeText(getApplicationContext(), "请填写6位邮政编码", Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(area)){
			Toast.makeText(getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
		}
		else if(street.length()<8){
			Toast.makeText(getApplicationContext(), "街道地址不能少于8个字", Toast.LENGTH_SHORT).show();
		}
		else{
			// The argument order puts area before street, unlike the order of the fields above;
			// keep that order when changing the call.
			AddressHelper.getInstance(getApplicationContext()).updateAddress(name, phone,qqNumber, postcode, area, street, address);
		}
	}

	/**
	 * Each call to finish plays the close animations, mirroring the open animation used by
	 * startActivity.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	/**
	 * Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty space
	 * hides the keyboard; the null checks cover the case where no view has focus.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {   
			 if (getCurrentFocus()!= null && getCurrentFocus().getWindowToken()!= null) {   
			      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
			  }   
 }
		return super.onTouchEvent(event);
	}

}
