/*
 * Gives a single shared entry point to the user's remote address book. Creating the instance sends
 * a request for the address list. Add, update, remove, select and set-default each put the address
 * fields or address_id into a map, send it to its own endpoint, and pass the reply to a listener
 * built with this helper, sometimes with the affected address too. The addresses list is never
 * assigned in this class; the getters return whatever the package has stored there.
 */
package com.renritor.android.data;

import android.content.Context;
import android.widget.Toast;

import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QApplication;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.List;

public class AddressHelper {
	
	private static AddressHelper instance;
    /**
     * Static flag that this class never reads or writes.
     */
    public static boolean hasAddress = false;
	/**
	 * Stays null until something else in the package assigns it.
	 */
	List addresses;
	
	/**
	 * Only the first caller's context is used, and that first call also starts the address
	 * request.
	 */
	public static AddressHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AddressHelper(context);
		}

		return instance;
	}
	
	private AddressHelper(Context context) {
		init(context);
	}
	
	public void init(Context context) {
		initAddress(Networking.get(), context);
	}
	
	/**
	 * Returns null until the list has been loaded.
	 */
	public List getAllAddress(){
		return addresses;
	}
	
	/**
	 * Throws NullPointerException before the list is loaded and IndexOutOfBoundsException when it
	 * is empty.
	 */
	public AddressAttribute getFirstAddress() {
		return (AddressAttribute) addresses.get(0);
	}

	/**
	 * The uid is compared with address_id; when nothing matches or the list is null, the result is
	 * a new blank AddressAttribute rather than null.
	 */
	public AddressAttribute getAddressByUid(String uid) {
		AddressAttribute addressAttribute = new AddressAttribute();
		if (addresses != null) {
			for (AddressAttribute address : (List<AddressAttribute>) addresses) {
				if (address.address_id.equals(uid)) {
					return address;
				}
			}
		}
		return addressAttribute;
	}
	
	/**
	 * The request goes through Networking.get() with no parameters.
	 */
	public void initAddress(INetworkService service, Context context){
		Networking.get().makeRequst(0,
				"http://api.example/index.php/Mobile/ScoreTask/getAddress",
				new AddressListLoadListener(this));
	}
	
	public void addAddress(String name, String phone, String qq, String postmail, String area, String street) {
		HashMap<String, String> params = new HashMap<>();
		params.put("name",name);
		params.put("phone_number", phone);
		params.put("qq_number", qq);
		params.put("postmail", postmail);
		params.put("area", area);
		params.put("street", street);
		Networking.get().makeRequst(1,
				"http://api.example/index.php/Mobile/ScoreTask/addAddress",
				new AddressSaveListener(AddressHelper.this), params);
	}

	/**
	 * Goes to the same selectAddress endpoint as selectAddress below; only the listener differs,
	 * here a silent save listener with no address attached.
	 */
	public void setDefaultAddress(AddressAttribute addressAttribute){
		HashMap<String, String> params = new HashMap<>();
		params.put("address_id",addressAttribute.address_id);
		Networking.get().makeRequst(1,
				"http://api.example/index.php/Mobile/ScoreTask/selectAddress",
				new AddressSaveSilentListener(AddressHelper.this), params);
	}

	/**
	 * Sends the same fields as addAddress plus address_id, which names the record to change.
	 */
	public void updateAddress(String name, String phone, String qq, String postmail, String area, String street, AddressAttribute addressAttribute) {
		HashMap<String, String> params = new HashMap<>();
		params.put("name",name);
		params.put("phone_number", phone);
		params.put("qq_number", qq);
		params.put("postmail", postmail);
		params.put("area", area);
		params.put("street", street);
		params.put("address_id",addressAttribute.address_id);
		Networking.get().makeRequst(1,
				"http://api.example/index.php/Mobile/ScoreTask/updateAddress",
				new AddressSaveErrorListener(AddressHelper.this), params);
	}

	public void removeAddress(AddressAttribute addressAttribute) {
		HashMap<String, String> params = new HashMap<>();
		params.put("address_id",addressAttribute.address_id);
		Networking.get().makeRequst(1,
				"http://api.example/index.php/Mobile/ScoreTask/removeAddress",
				new AddressDeleteListener(AddressHelper.this, addressAttribute), params);
	}

	public void selectAddress(AddressAttribute addressAttribute) {
		HashMap<String, String> params = new HashMap<>();
		params.put("address_id", addressAttribute.address_id);
		Networking.get().makeRequst(1,
				"http://api.example/index.php/Mobile/ScoreTask/selectAddress",
				new AddressSelectListener(AddressHelper.this, addressAttribute), params);
	}

	/**
	 * Both toasts use the application context, so they need no activity.
	 */
	public void showToast(String info) {
		Toast.makeText(QApplication.getApp(), info, Toast.LENGTH_SHORT)
				.show();
	}

	public void showToast(int infoId) {
		Toast.makeText(QApplication.getApp(), infoId, Toast.LENGTH_SHORT)
				.show();
	}

}
