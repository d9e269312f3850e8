/*
 * Handles touches on one carousel picture. A press stops automatic paging, and a release or cancel
 * restarts it after three seconds. A short tap opens the picture's article and reports one read to
 * the server. Returning true for every event keeps the later events of the gesture, including the
 * release, coming to this listener.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoopPictureTouchListener implements View.OnTouchListener {
	final SimpleArticleGoodsListFragment fragment;

	/**
	 * Press position and time, compared on release to tell a tap from a swipe or a long hold.
	 */
	private int downX, downY;

	private long downTime;

	private Context context;

	private JSONObject item;

	public LoopPictureTouchListener(SimpleArticleGoodsListFragment fragment, Context context,
			JSONObject jsonObj) {
		this.fragment = fragment;
		this.context = context;
		this.item = jsonObj;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("停止播放");
			// Passing null removes every pending tick and message on loopHandler, so the page
			// stays put while held.
			fragment.loopHandler.removeCallbacksAndMessages(null);
			downX = (int) arg1.getX();
			downY = (int) arg1.getY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("开始播放");
			fragment.loopHandler.postDelayed(new LoopTickRunnable(fragment), 3000);
			int upX = (int) arg1.getX();
			int upY = (int) arg1.getY();

			// A tap needs the exact same pixel on release and less than 500 ms. A one-pixel move
			// or a 600 ms hold opens nothing.
			if (downX == upX && downY == upY&& System.currentTimeMillis()-downTime<500) {
				String url = "http://deals.example/index.php/AppWeb/FxArticle/articleDetail/?usersign=" + Account.get().getUser_sign() +
						"&article_id=" +  item.optString("article_id") + "&qid=" + QApplication.FromArticleList + 
						"&device_id=" + Utils.getDeviceUniqueID() + "&degenerate=true";
				ArticleDetailActivity.startActivity(context, url, null, null, item.optString("article_id"));
				
				// 增加阅读量
				reportReadNum(item.optString("id"));
				System.out.println("beidianjile");
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			fragment.loopHandler.postDelayed(new LoopTickRunnable(fragment), 3000);
			break;
		}
		return true;
	}
	
	

	/**
	 * 给轮播图添加阅读量
	 * 
	 * @param id
	 *            (对应JSON中给的ID)
	 */
	private void reportReadNum(String id) {
		// Reports one read, sending the picture's id as the only parameter, with
		// ReadNumResponseListener handling the reply.
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		String url = String.format("http://deals.example/index.php/Mobile/Fx/addLoopPictureReadNum");

		Networking.get().makeRequst(1, url, new ReadNumResponseListener(this), params);
	}

}
