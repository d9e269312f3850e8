/*
 * Base activity that adds a full-width popup hint bar, Umeng session tracking, a local
 * "network_dialog" receiver and a slide-down exit transition. Any touch dismisses the hint, and a
 * press outside a focused EditText also hides the soft keyboard. Label views anywhere in the
 * content tree can be refreshed by walking the tree from the content root captured in
 * onPostCreate.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.renritor.android.ui.LabelLayout;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements IShowHint{
    TextView hintView;
    PopupWindow hintPopup;
    /**
     * Created with the activity on the UI thread; hint display is posted through it so it can be
     * delayed.
     */
    protected Handler mHandler = new Handler();
    int hintCount = 0;
    TitleView titleView;
    /** 页面内容根视图（提示条的锚点） */
    public View fragment_layout;
    private RequestQueue requestQueue;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears broadcasts while the
     * activity is in the foreground.
     */
    private BroadcastReceiver networkDialogReceiver = new NetworkDialogReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHintView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // cancelAll(this) drops the requests tagged with this activity before the queue is
        // stopped.
        if (requestQueue != null)
        {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onStop();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("network_dialog");
        LocalBroadcastManager.getInstance(this).registerReceiver(networkDialogReceiver, intentFilter);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkDialogReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView = (TitleView)findViewById(R.id.alertTitle);
        // Captured after the subclass's onCreate has set the content; before this point the root
        // is null and refreshLabel does nothing.
        fragment_layout = findViewById(android.R.id.content);
    }

    /** 标签订阅变化后，刷新页面上的标签 */
    public void refreshLabel(boolean changed) {
        refreshLabel(fragment_layout);
    }

    /**
     * Depth-first walk: a LabelLayout is refreshed and not searched further, other ViewGroups are
     * searched child by child, and plain views and null are skipped.
     */
    private void refreshLabel(View view) {
        if (view instanceof LabelLayout) {
            ((LabelLayout) view).refresh();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                refreshLabel(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void initHintView() {
        hintView = new TextView(this);
        hintView.setBackgroundResource(R.drawable.tip_hint_bg);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(16);
        hintView.setGravity(Gravity.CENTER);
        hintPopup = new PopupWindow(hintView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void showHint(String hint) {
        showHint(hint, 0);
    }

    /**
     * hintPopup is built in onCreate, so calls made before then do nothing; a delay of 0 still
     * posts, so the hint appears on a later turn of the message loop.
     */
    public void showHint(String hint, int delayMillis) {
        if (hintPopup != null) {
            mHandler.postDelayed(new ShowPopupRunnable(this, hint), delayMillis);
        }
    }

    public void dissmissHint() {
        if ((hintPopup == null) || (!this.hintPopup.isShowing())) {
            return;
        }
        // Failures in dismiss are caught and printed so that a touch never crashes while closing
        // the hint.
        try {
		hintPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public void showHint(String strMsg, String strTitile){
    	
    }

 	@Override
	public void finish() {
		super.finish();
        // Called after super.finish() to replace the default exit animation with the slide-down
        // one.
        overridePendingTransition(R.anim.activity_null, R.anim.out_move_down);
	}
    
    // 点击输入框以外的区域时收起软键盘
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event dismisses a showing hint, not only a press.
        dissmissHint();
    	// On a press the keyboard may be hidden before normal dispatch; other events go straight
    	// to the window and fall back to onTouchEvent, as the framework's own dispatch does.
    	if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        boolean ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        
        return ret;
    }
    
    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle,
     * with edges counting as outside because the comparisons are strict. E.g. for an EditText at
     * (20, 100) sized 200x50, a touch at (30, 120) is inside because 20<30<220 and 100<120<150, so
     * the keyboard stays; a touch at (30, 200) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
