/*
 * Shows a screen of activities split into two fragment tabs, "all activities" and "my published
 * activities", with a web view whose script actions arrive in addJSAction. setCheckedItem switches
 * tabs by hiding both fragments and then adding or showing the chosen one in a single transaction,
 * so the fragments share fragment_container. A "lookDetail" action from the page wraps the
 * activity id in a Message and hands it to handler4. getActivityInfo sends that id as "zu_id" in a
 * GET request whose reply goes to UnofficialFansResponseListener. The publish button opens the
 * activity editor only when a network connection is present.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.app.WebActivity;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.WSActivity;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.fragment.BaseUnoficialRedPaperFragment;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.RedPaperActivityView;
import com.renritor.android.utils.Qoast;
import com.renritor.android.view.MyWebView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发现活动集合界面
 * 
 */
public class UnoficialAddFansActivity extends WebActivity implements View.OnClickListener {
	/**
	 * Pull-to-refresh wrapper; its inner WebView is what getWebView hands to the base class.
	 */
	MyWebView contentWebView;// 详情
	private RedPaperActivityView tabView;
	TextView publishButton;
	private ImageView backButton;
	/**
	 * Starts at -1 so the first setCheckedItem(1) call from onCreate differs from it and actually
	 * builds the first tab.
	 */
	private int checkedItem = -1;
	/**
	 * Each is created the first time its tab is chosen and afterwards only hidden or shown, so it
	 * keeps its loaded state across tab switches.
	 */
	private BaseUnoficialRedPaperFragment allFragment,publishFragment;// 全部活动页面,我发布的活动页
	private FragmentManager fragmentManager;
	FrameLayout fragmentContainer;
	TextView titleText;
	RelativeLayout rootLayout;
	private EmptyView emptyView;// 空页面，当没有数据的时候显示
	WeishangMenuData menuData;
	WSActivity wsActivity;// 活动信息
	RedPaperConfig redPaperConfig;// 红包配置

	/**
	 * The bean goes into a Bundle under "data", and that Bundle into the Intent under "datas";
	 * onCreate reads them back in the same nesting.
	 */
	public static void startActivity(Activity fromActivity, WeishangMenuData bean) {
		Intent intent = new Intent(fromActivity, UnoficialAddFansActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", bean);
		intent.putExtra("datas", bundle);
		fromActivity.startActivity(intent);
		fromActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unoficiallist);
		Bundle bundle = getIntent().getBundleExtra("datas");
		if (null != bundle) {
			menuData = (WeishangMenuData) bundle.getSerializable("data");
		}
		titleText = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back_button);
		contentWebView = (MyWebView) findViewById(R.id.redpaper_dialog_web_view);
		contentWebView.initSettings(new qgzsAndroidClass());// 初始化webview设置
		tabView = (RedPaperActivityView) findViewById(R.id.tab_view);
		publishButton = (TextView) findViewById(R.id.publish_button);
		emptyView = (EmptyView) findViewById(R.id.emptyView);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_redpaper_base);
		emptyView.setEmptyInfo(R.drawable.default_payloadng, R.string.empty_text_default);
		emptyView.hideAction(true);// 隐藏发现界面tab设置按钮
		publishButton.setOnClickListener(this);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		titleText.setText("全部活动");
		fragmentManager = getSupportFragmentManager();
		// Must run after fragmentManager is assigned on the line above, because setCheckedItem
		// begins its transaction with it.
		setCheckedItem(1);
		// Tab clicks reach this activity through UnofficialFansTabListener, which is given this
		// activity.
		tabView.setTabOnclickListener(new UnofficialFansTabListener(this));
		redPaperConfig = RedPaperHelper.get(UnoficialAddFansActivity.this).getRedPaperConfig();
		// 返回
		backButton.setOnClickListener(this);
	}

	/**
	 * 设置当前被选择的选项
	 * 
	 * @param position
	 */
	public void setCheckedItem(int position) {
		// Choosing the tab that is already shown does nothing and opens no transaction.
		if (position != checkedItem) {// 当实时位置和跳转位置不同时
			checkedItem = position;
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Hiding every existing fragment first means only the one added or shown below stays
			// visible.
			hideFragments(fragmentTransaction);
			switch (position) {
			case 1:// 全部活动
				if (allFragment == null) {
					// The two tabs call newInstanse with the same arguments except the second one:
					// 2 here, 3 for the published tab. The uid becomes a string by concatenation.
					allFragment = BaseUnoficialRedPaperFragment.newInstanse(1, 2, Account.get().getUid() + "", "UnoficialList");
					fragmentTransaction.add(R.id.fragment_container, allFragment);
				} else {
					fragmentTransaction.show(allFragment);
				}
				break;
			case 2:// 我发布的活动（此时需要判定是否为微商，只有微商才显示发布活动按钮）
				if (publishFragment == null) {
					publishFragment = BaseUnoficialRedPaperFragment.newInstanse(1, 3, Account.get().getUid() + "", "UnoficialList");
					fragmentTransaction.add(R.id.fragment_container, publishFragment);
				} else {
					fragmentTransaction.show(publishFragment);
				}
				// The publish button's visibility is set only on this tab; switching back to tab 1
				// leaves it as it was last set here.
				if (Account.get().is_publish_activity()) {// 若是微商则显示
					publishButton.setVisibility(View.VISIBLE);
				} else {// 不是微商则隐藏
					publishButton.setVisibility(View.GONE);
				}
				break;
			}
			// Commits even after the activity state has been saved, instead of throwing; a commit
			// made then can be lost if the activity is restored.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Null checks are needed because a fragment exists only after its tab has been chosen once.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (allFragment != null) {
			fragmentTransaction.hide(allFragment);
		}
		if (publishFragment != null) {
			fragmentTransaction.hide(publishFragment);
		}
	}

	@Override
	public void addJSAction(JSONObject object) {
		// optString yields an empty string when the key is absent, so the equals check below never
		// sees null.
		String action = object.optString("action");
		JSONObject params = object.optJSONObject("params");
		String id = params.optString("ai");
		System.out.println("object = " + object);
		// @查看详情
		if (action.equals("lookDetail")) {
			// what = 1 tags the message and obj carries the activity id, so the details request
			// runs in handler4 rather than inside this callback.
			Message message = new Message();
			message.obj = id;
			message.what = 1;
			handler4.sendMessage(message);
		}
	}

	/**
	 * 初始化查看详情handler
	 */
	Handler handler4 = new UnofficialFansHandler(this);

	@Override
	public WebView getWebView() {
		// Hands out the inner view of the wrapper, not the wrapper itself.
		return contentWebView.getRefreshableView();
	}

	/**
	 * 获取活动信息
	 */
	protected void getActivityInfo(String id) {
		// The same map is used twice: once to append the parameters to the URL and once passed
		// with the request.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("zu_id", id);
		// String.format gets no arguments here, so the URL comes back unchanged.
		String url = String.format("http://api.example/index.php/Mobile/WsApp/getActivityInfo");
		String requstUrl = Utils.splitParamsWithUrlToInterface(url, map);
		// Request type 0 is GET, as noted; the listener is given this activity so it can act on
		// the reply.
		Networking.get().makeRequst(0, requstUrl, new UnofficialFansResponseListener(this), map);// 0: GET
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.publish_button:
			// Without a connection the editor is not opened and a short toast is shown instead.
			if (NetWorkHelper.IsHaveInternet(UnoficialAddFansActivity.this)) {
				WSActivityEditActivity.startActivity(UnoficialAddFansActivity.this);
			}else{
				Qoast.showToast("网络异常，请重试", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the animation used by startActivity, for the back button and any
		// other exit.
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}

}
