/*
 * Shows one user's home page. startActivity puts a DataBean into the intent as a Parcelable under
 * FLAG, and onCreate reads it back, finishing at once if it is missing. Otherwise it puts the
 * user's name in the title and places a SimpleShopGoodsListFragment built from that user in the
 * container. A full-width popup text view is prepared for hints. showHint hands display to a
 * UserHomeDropdownRunnable posted on the handler, and dissmissHint closes the popup only when it
 * is showing.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.DataBean;
import com.renritor.android.fragment.SimpleShopGoodsListFragment;
import com.renritor.android.ui.TitleView;

/**
 * 用户主页
 */
public class UserHomeActivity1 extends BaseFragmentActivity {
    /**
     * 开启 UserHomeActivity 的入口方法
     * 
     * @param activity
     *            启动 UserHomeActivity 的 Activity
     * @param user
     *            用户 DataBean 对象
     */
    public static void startActivity(Activity activity, DataBean user) {
        Intent intent = new Intent(activity, UserHomeActivity1.class);
        // The cast needs DataBean to implement Parcelable, otherwise it throws ClassCastException
        // before the activity starts.
        intent.putExtra(FLAG, (Parcelable) user);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * The same key is used to write the extra in startActivity and to read it in onCreate, so both
     * must stay in step.
     */
    private static final String FLAG = "UserHomeActivy.User";
    TitleView titleView;
    PopupWindow hintPopup;
    private Fragment fragment;
    TextView hintView4;
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBean user = getIntent().getParcelableExtra(FLAG);
        // A missing or unreadable extra ends the activity before any view or fragment is created,
        // so titleView, hintPopup and fragment stay null.
        if (user == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_home3);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.hideRight();
        titleView.setTitleText(user.name);
        // The popup must exist before the fragment is attached, because showHint does nothing
        // while hintPopup is null.
        initHintView();
        fragment = SimpleShopGoodsListFragment.newInstanse(user);
        // replace rather than add, so a recreated activity does not stack a second list fragment
        // in the same container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
    
    private void initHintView() {
        hintView4 = new TextView(this);
        hintView4.setBackgroundResource(R.drawable.bg_cart_hint);
        hintView4.setTextColor(Color.WHITE);
        hintView4.setTextSize(16);
        hintView4.setGravity(Gravity.CENTER);
        hintPopup = new PopupWindow(hintView4,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //方便动画执行
        hintPopup.setAnimationStyle(R.style.dropdown_anim_style);
    }
    
    @Override
    public void showHint(String text) {
        // Guards calls made before initHintView ran or after onCreate finished early; the runnable
        // is posted, so the popup appears on a later pass of the handler's looper.
        if (hintPopup != null) {
            handler.post(new UserHomeDropdownRunnable(this, text));
        }
    }
    
    @Override
    public void dissmissHint() {
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
    }
    
    
}
