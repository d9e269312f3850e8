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
	AddressAttribute address;
	WheelAdapter provinceAdapter;
	WheelAdapter cityAdapter;
	WheelAdapter districtAdapter;
	WheelView cityWheel;
	WheelView districtWheel;
	WheelView provinceWheel;

	
	private TextView confirmButton;
	private TextView cancelButton;
	
	private BroadcastReceiver  addressChangeReceiver = new PostAddressChangeReceiver(this);
	
	// city list array of each province
	int[] provinceIds = new int[]{
		2131427355, 2131427614, 2131427435, 2131427583, 2131427543, 2131427506, 2131427477, 2131427437,
		2131427576, 2131427468, 2131427698, 2131427334, 2131427399, 2131427470, 2131427574, 2131427439, 2131427457,
		2131427463, 2131427408, 2131427409, 2131427424, 2131427376, 2131427600, 2131427416, 2131427685, 2131427659,
		2131427584, 2131427404, 2131427556, 2131427514, 2131427653, 2131427447, 2131427341, 2131427610
	};
	
	// district list arrays of each city, grouped by province
	int[][] cityIds = new int[][]{
			{2131427354},
			{2131427613},
			{2131427594, 2131427612, 2131427557, 2131427427, 2131427651, 2131427346, 2131427690, 2131427371, 2131427361, 2131427497, 2131427440},
			{2131427611, 2131427384, 2131427668, 2131427367, 2131427480, 2131427599, 2131427485, 2131427683, 2131427657, 2131427510, 2131427526},
			{2131427458, 2131427349, 2131427631, 2131427373, 2131427619, 2131427394, 2131427461, 2131427350, 2131427635, 2131427650, 2131427649, 2131427331},
			{2131427591, 2131427381, 2131427338, 2131427637, 2131427357, 2131427382, 2131427505, 2131427675, 2131427400, 2131427507, 2131427548, 2131427616, 2131427696, 2131427460},
			{2131427362, 2131427476, 2131427602, 2131427508, 2131427618, 2131427344, 2131427603, 2131427342, 2131427665},
			{2131427419, 2131427563, 2131427488, 2131427434, 2131427598, 2131427383, 2131427438, 2131427465, 2131427564, 2131427532, 2131427436, 2131427604, 2131427385},
			{2131427575},
			{2131427535, 2131427639, 2131427662, 2131427368, 2131427536, 2131427539, 2131427503, 2131427448, 2131427666, 2131427669, 2131427700, 2131427469, 2131427607},
			{2131427428, 2131427544, 2131427630, 2131427474, 2131427464, 2131427586, 2131427482, 2131427567, 2131427705, 2131427699, 2131427516},
			{2131427433, 2131427633, 2131427356, 2131427451, 2131427527, 2131427449, 2131427620, 2131427337, 2131427454, 2131427379, 2131427401, 2131427335, 2131427369, 2131427522, 2131427430, 2131427374, 2131427660},
			{R.array.fujian_city00_districts, 2131427641, 2131427553, 2131427571, 2131427565, 2131427693, 2131427538, 2131427520, 2131427545},
			{2131427533, 2131427481, 2131427551, 2131427486, 2131427656, 2131427676, 2131427405, 2131427466, 2131427472, 2131427471, 2131427579},
			{2131427478, 2131427554, 2131427687, 2131427688, 2131427393, 2131427670, 2131427626, 2131427483, 2131427609, 2131427627, 2131427569, 2131427496, 2131427512, 2131427389, 2131427504, 2131427573, 2131427444},
			{2131427701, 2131427490, 2131427523, 2131427491, 2131427340, 2131427431, 2131427654, 2131427473, 2131427360, 2131427661, 2131427500, 2131427570, 2131427540, 2131427578, 2131427655, 2131427704, 2131427707},
			{2131427632, 2131427455, 2131427595, 2131427672, 2131427643, 2131427396, 2131427484, 2131427648, 2131427456, 2131427452, 2131427646, 2131427606, 2131427395, 2131427590},
			{2131427366, 2131427709, 2131427644, 2131427441, 2131427587, 2131427681, 2131427363, 2131427689, 2131427677, 2131427462, 2131427678, 2131427450, 2131427521, 2131427645},
			{2131427412, 2131427585, 2131427592, 2131427706, 2131427581, 2131427398, 2131427467, 2131427691, 2131427528, 2131427694, 2131427459, 2131427530, 2131427582, 2131427443, 2131427667, 2131427561, 2131427392, 2131427702, 2131427370, 2131427489, 2131427684},
			{2131427537, 2131427517, 2131427414, 2131427410, 2131427353, 2131427397, 2131427562, 2131427413, 2131427679, 2131427343, 2131427445, 2131427432, 2131427495, 2131427377},
			{2131427422, 2131427572},
			{2131427375},
			{2131427372, 2131427710, 2131427549, 2131427525, 2131427388, 2131427531, 2131427411, 2131427605, 2131427542, 2131427501, 2131427534, 2131427529, 2131427671, 2131427407, 2131427386, 2131427663, 2131427352, 2131427711, 2131427328, 2131427402, 2131427502},
			{2131427415, 2131427524, 2131427708, 2131427339, 2131427621, 2131427559, 2131427358, 2131427555, 2131427558},
			{2131427494, 2131427566, 2131427680, 2131427348, 2131427695, 2131427509, 2131427601, 2131427511, 2131427378, 2131427446, 2131427629, 2131427658, 2131427380, 2131427387, 2131427547, 2131427391},
			{2131427499, 2131427364, 2131427580, 2131427568, 2131427541, 2131427333, 2131427515},
			{2131427642, 2131427617, 2131427347, 2131427647, 2131427628, 2131427664, 2131427429, 2131427682, 2131427336, 2131427577},
			{2131427498, 2131427475, 2131427479, 2131427345, 2131427615, 2131427638, 2131427692, 2131427550, 2131427487, 2131427560, 2131427390, 2131427519, 2131427513, 2131427403},
			{2131427652, 2131427421, 2131427420, 2131427453, 2131427423, 2131427417, 2131427686, 2131427425},
			{2131427674, 2131427596, 2131427640, 2131427418, 2131427703},
			{2131427636, 2131427492, 2131427622, 2131427426, 2131427365, 2131427359, 2131427351, 2131427329, 2131427493, 2131427406, 2131427442, 2131427673, 2131427608, 2131427332, 2131427593, 2131427330, 2131427623, 2131427634},
			{2131427447},
			{2131427341},
			{2131427610}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_helper_change");
		LocalBroadcastManager.getInstance(this).registerReceiver(addressChangeReceiver, filter);
		rootView = LayoutInflater.from(this).inflate(2130968906, null);
		setContentView(rootView);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(addressChangeReceiver);
	}
	
	public static void startActivity(Activity activity, String address_id){
		Intent intent = new Intent();
		intent.setClass(activity, PostAddressUpdateActivity.class);
		intent.putExtra("id", address_id);
		activity.startActivity(intent);
		activity.overridePendingTransition(2131034161, 2131034164);
	}
	
	 public void initView() {
		//标题
		titleView17 = (TitleView)rootView.findViewById(2131558499);
				
		titleText = titleView17.getTitle();
		titleText.setText(2131100309);
		
		rightText = (TextView)titleView17.getRightView();
		rightText.setText(2131100156);
		
		PostAddressUpdateTitleListener listener = new PostAddressUpdateTitleListener(this);
		titleView17.setOnTitleEventListener(listener);
		findViewById(2131559202).setVisibility(View.VISIBLE);
		setDefaultButton = (TextView)findViewById(2131559971);
		setDefaultButton.setOnClickListener(this);
		nameEdit = (EditText)rootView.findViewById(2131559210);
		phoneEdit = (EditText)rootView.findViewById(2131559211);
		qqEdit = (EditText)rootView.findViewById(2131559963);
		postcodeEdit = (EditText)rootView.findViewById(2131559965);
		streetEdit = (EditText)rootView.findViewById(2131559969);
		areaEdit= (EditText)rootView.findViewById(2131559967);
		areaEdit.setOnClickListener(this);
		EdittextUtils.emojiFilter(nameEdit);
		EdittextUtils.emojiFilter(streetEdit);
		deleteButton = (TextView)rootView.findViewById(2131559970);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	final void bindCityWheel(WheelView cityWheel, int[] cityIds, int ci) {
		cityAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[ci]));
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
	}
	
	final void bindDistrictWheel(WheelView districtWheel, int[][] cityIds, int ci, int di) {
		districtAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[ci][di]));
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}
	
	public void initPopUpWindowView(){

		LayoutInflater mInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(2130968902, null);
		
		popupWindow =new PopupWindow(layout, -1, -1, true);
		
		popupWindow.setAnimationStyle(2131230856);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		
		//wheel
		
		provinceWheel = (WheelView)layout.findViewById(2131559954);
		cityWheel = (WheelView)layout.findViewById(2131559955);
		districtWheel = (WheelView)layout.findViewById(2131559956);
		cancelButton = (TextView)layout.findViewById(2131559220);
		confirmButton = (TextView)layout.findViewById(2131559222);
		
		
		confirmButton.setOnClickListener(new PostAddressConfirmClickListener(this));
		
		cancelButton.setOnClickListener(new PostAddressCancelClickListener(this));
		
		provinceAdapter = new WheelAdapter(this, getResources().getStringArray(2131427552));
		provinceWheel.setViewAdapter(provinceAdapter);
		
		districtAdapter = new WheelAdapter(this, getResources().getStringArray(cityIds[0][0]));
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
		cityAdapter = new WheelAdapter(this, getResources().getStringArray(provinceIds[0]));
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		
		provinceWheel.addChangingListener(new PostAddressWheelChangedListener(this));
		provinceWheel.addScrollingListener(new PostAddressWheelScrollListener(this));
		
		cityWheel.addChangingListener(new PostAddressWheelIdleListener(this));
		cityWheel.addScrollingListener(new PostAddressAreaWheelScrollListener(this));
		
		provinceWheel.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131559967:
			initPopUpWindowView();
			popupWindow.showAtLocation(rootView,Gravity.BOTTOM, 0,0);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 2131559970:
			CommonAlertDialog dialog = new CommonAlertDialog(this);
			dialog.show();
			dialog.setCustomTitle(getString(2131099835));
			dialog.setMessage(getString(2131099833), 0, 0);
			dialog.setNegtiveButton(getString(2131099811), new PostAddressRemoveClickListener(this));
			dialog.setPositiveButton(getString(2131099785), new PostAddressDialogDismissListener(this, dialog));
			break;
		case 2131559971:
			AddressHelper.getInstance(getApplicationContext()).setDefaultAddress(address);
			break;
		default:
			break;
		}
	}
	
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
	
	public void saveAddress() {
		name = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		qqNumber = qqEdit.getText().toString().trim();
		postcode = postcodeEdit.getText().toString().trim();
		street = streetEdit.getText().toString().trim();
		area = areaEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(), "收货人姓名不能为空", 0).show();
		}
		else if(!phone.matches("^(13|15|18)\\d{9}$")){
			Toast.makeText(getApplicationContext(), "请填写正确的手机号码", 0).show();
		}
		else if(qqNumber.length()<5){
			Toast.makeText(getApplicationContext(), "qq号码不能低于5位", 0).show();
		}
		else if(postcode.length()!=6){
			Toast.makeText(getApplicationContext(), "请填写6位邮政编码", 0).show();
		}
		else if(TextUtils.isEmpty(area)){
			Toast.makeText(getApplicationContext(), "请选择地区", 0).show();
		}
		else if(street.length()<8){
			Toast.makeText(getApplicationContext(), "街道地址不能少于8个字", 0).show();
		}
		else{
			AddressHelper.getInstance(getApplicationContext()).updateAddress(name, phone,qqNumber, postcode, area, street, address);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2131034159, 2131034166);
	}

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
