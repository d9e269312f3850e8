/*
 * Shows shops in a grid. The list cached in a file under CACHE_KEY appears at once, then a
 * shop-list request is sent with ShopListCallback, and whatever shops holds is written back to the
 * same file in onStop.
 */
package com.renritor.android.activity;

import com.renritor.android.network.Networking;
import android.os.Bundle;
import android.widget.GridView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.FileUtils;

import java.util.List;

public class TestShopListActivity extends BaseActivity {

	/**
	 * The key is built from the class name, so the read in onCreate and the write in onStop use
	 * the same file.
	 */
	private static final String CACHE_KEY = TestShopListActivity.class.getName() + ".LIST.obj";
	List shops;
	private GridView gridView;
	ShopAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list_part);
		
		gridView = (GridView)findViewById(R.id.gridview);
		
		shops = (List)FileUtils.readObjectFromFile(this, CACHE_KEY);
		adapter = new ShopAdapter(this);
		gridView.setAdapter(adapter);
		
		loadShopList();
	}

	private void loadShopList() {
		String url = "http://www.shop-deals.example/index.php?app=public&mod=mobile&act=getshoplist";
		Networking.get().makeRequst(0, url, new ShopListCallback(this));
	}
	
	
	@Override
	protected void onStop() {
		FileUtils.saveObjectToFile(this, CACHE_KEY, shops);
		super.onStop();
	}
}
