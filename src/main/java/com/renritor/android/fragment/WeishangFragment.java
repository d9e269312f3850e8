/*
 * Shows a menu screen for the current Account. At the top is a header with avatar, name, a code
 * and a badge, and below are two grids of WeishangMenuData entries from AddFansHelper. The integer
 * setting "is_first_login_app_weishang_user" sets their order: unless it equals 0, the first grid
 * shows the fans list and the second the super list, and 0 swaps them. The grid click handlers
 * read the same setting, so a position maps to the list its grid shows. While the fragment is
 * resumed, a local receiver refreshes menus or user info on broadcasts.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.ContactsActivity;
import com.renritor.android.activity.EventAddFansActivity;
import com.renritor.android.activity.FreedomAddFansActivity;
import com.renritor.android.activity.JoinWeishangActivity;
import com.renritor.android.activity.LianmengAddFansActivity;
import com.renritor.android.activity.MiaowenAddFansActivity;
import com.renritor.android.activity.UnoficialAddFansActivity;
import com.renritor.android.activity.WeiqunAddFansActivity;
import com.renritor.android.activity.WsMainActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddFansHelper;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.view.PromotionLinkDialog;
import com.renritor.android.view.WeiShangQiangqiangCodeDialog;

import java.util.Iterator;
import java.util.List;

public class WeishangFragment extends BaseFragment implements OnClickListener {

    private GridView menuGridOne;
    private GridView menuGridTwo;
    private WeishangMenuAdapter menuAdapterOne;
    private WeishangMenuAdapter menuAdapterTwo;
    private LinearLayout headerLayout;
    
    private TextView titleOne;
    private TextView descOne;
    private TextView titleTwo;
    private TextView descTwo;
    private ScrollView scrollView;
    
    private ImageView avatarImage;
    private ImageView certificationImage;
    private TextView nameText;
    
    private LinearLayout codeLayout;
    
    private TextView confirmationCodeText;
    private RelativeLayout mainEntryLayout;
    private LinearLayout promotionLayout;
    private TextView tipOne;
    private TextView tipTwo;

    /**
     * The full menu list from AddFansHelper, searched by getDataFormId; it is assigned in
     * updateMenus.
     */
    private List menuList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_weishang_layout, container, false);

        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);

        menuGridOne = (GridView) view.findViewById(R.id.menu_grid_one);
        menuGridTwo = (GridView) view.findViewById(R.id.menu_grid_two);
        
        titleOne = (TextView) view.findViewById(R.id.title_one);
        descOne = (TextView) view.findViewById(R.id.desc_one);
        titleTwo = (TextView) view.findViewById(R.id.title_two);
        descTwo = (TextView) view.findViewById(R.id.desc_two);
        
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
        certificationImage = (ImageView) view.findViewById(R.id.certification_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        
        confirmationCodeText = (TextView) view.findViewById(R.id.confirmation_code_text);
        
        mainEntryLayout = (RelativeLayout) view.findViewById(R.id.enter_tiantianshouye);
        codeLayout = (LinearLayout) view.findViewById(R.id.tiantianshouye_daima2);
        
        promotionLayout = (LinearLayout) view.findViewById(R.id.tiantianshouye_daima3);

        tipOne = (TextView) view.findViewById(R.id.tip_one);
        tipTwo = (TextView) view.findViewById(R.id.tip_two);


        
        // The adapters must exist before updateMenus runs below, because it writes the menu lists
        // into them and sets the title and tip views assigned above.
        menuAdapterOne = new WeishangMenuAdapter(this);
        menuAdapterTwo = new WeishangMenuAdapter(this);

        menuGridOne.setAdapter(menuAdapterOne);
        menuGridTwo.setAdapter(menuAdapterTwo);
        
        
        updateMenus();

        updateUserInfo();

        AddFansHelper.get(getActivity());

        headerLayout.setOnClickListener(this);
        scrollView.setOnClickListener(this);
        mainEntryLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        
        certificationImage.setOnClickListener(this);


        menuGridOne.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                    long id) {
                // Uses the same setting test as updateMenus, so the first grid's position indexes
                // the list that grid shows: the fans list unless the value is 0.
                if(SettingsManager.getInt(getActivity(), "is_first_login_app_weishang_user", -1) != 0) {
                    itemClick(parent, view, position, id, (WeishangMenuData) fansMenuList.get(position));
                } else {
                    itemClick(parent, view, position, id, (WeishangMenuData) superMenuList.get(position));
                }
            }});
        menuGridTwo.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                    long id) {
                // Mirror of the first grid: the super list unless the setting is 0.
                if(SettingsManager.getInt(getActivity(), "is_first_login_app_weishang_user", -1) != 0) {
                    itemClick(parent, view, position, id, (WeishangMenuData) superMenuList.get(position));
                    
                } else {
                    itemClick(parent, view, position, id, (WeishangMenuData) fansMenuList.get(position));
                }
            }});
        return view;
    }
    
    /**
     * Fills the header from Account.get(): the avatar with a default placeholder, the short name,
     * the code text, and one of two badge drawables chosen by is_WeishangRenzheng. It runs on
     * create, on each resume and on the "user_data_update" broadcast.
     */
    final void updateUserInfo() {
        UniversalImageLoader.loadImage(avatarImage, Account.get().getAvatar(), R.drawable.default_avatar);
        nameText.setText(Account.get().getShortUserName());
        confirmationCodeText.setText(Account.get().getWeishangConfirmationCode());
        if(Account.get().is_WeishangRenzheng()) {
            certificationImage.setImageResource(R.drawable.weishang_main_rz_yes);
        } else {
            certificationImage.setImageResource(R.drawable.weishang_main_rz_no);
        }
    }

    /**
     * The two lists shown in the grids, fetched again by each updateMenus call and read by the
     * grid click handlers.
     */
    List superMenuList;
    List fansMenuList;
    /**
     * Reloads all three lists from AddFansHelper and gives them to the grids in the order set by
     * the setting, then sets the matching titles and tips.
     */
    final void updateMenus() {

        menuList = AddFansHelper.get(getActivity()).getMenuList();
        superMenuList = AddFansHelper.get(getActivity()).getMenuListSuper();
        fansMenuList = AddFansHelper.get(getActivity()).getMenuListFans();

        QLog.LOGD("words size=" + AddFansHelper.get(getActivity()).getWords().size());
        
        // A missing setting reads as -1, which is not 0, so it gives the fans-first order with
        // tipOne visible; only the value 0 puts the super list first with tipTwo visible.
        if(SettingsManager.getInt(getActivity(), "is_first_login_app_weishang_user", -1) != 0) {
            menuAdapterOne.setMenuItems(fansMenuList);
            menuAdapterTwo.setMenuItems(superMenuList);
            
            titleOne.setText("找潜在客户（加非微商粉）");
            descOne.setText("");
            
            titleTwo.setText("找潜在代理（加微商粉）");
            descTwo.setText("");
            
            tipOne.setVisibility(View.VISIBLE);
            tipTwo.setVisibility(View.GONE);
        } else {
            menuAdapterOne.setMenuItems(superMenuList);
            menuAdapterTwo.setMenuItems(fansMenuList);
            
            titleOne.setText("找潜在代理（加微商粉）");
            descOne.setText("");
            
            titleTwo.setText("找潜在客户（加非微商粉）");
            descTwo.setText("");
            
            tipOne.setVisibility(View.GONE);
            tipTwo.setVisibility(View.VISIBLE);
        }
        menuAdapterOne.notifyDataSetChanged();
        menuAdapterTwo.notifyDataSetChanged();

    }
    
    /**
     * Created once with the fragment; it is registered in onResume and unregistered in onPause, so
     * broadcasts reach it only while the fragment is resumed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("weishang_menu_list".equals(action)) {
                updateMenus();

            } else  if("weishang_update_contacts".equals(action)) {
                reserved();
            } else  if("user_data_update".equals(action)) {
                updateUserInfo();
            }

        }
    };

    

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("weishang_menu_list");
        filter.addAction("weishang_update_contacts");
        filter.addAction("user_data_update");

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(receiver, filter);

        // Menus and user info are refreshed on each resume, since broadcasts sent while the
        // fragment was paused were not received.
        updateMenus();

        updateUserInfo();
        
        // The menus shown above come from AddFansHelper's current lists; a later
        // "weishang_menu_list" broadcast redraws them through updateMenus.
        AddFansHelper.get(getActivity()).loadData();
        
        super.onResume();
    }

    @Override
    public void onPause() {

        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Dispatches on the clicked view's id; ids without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        
            // The badge opens WsMainActivity when is_WeishangRenzheng is true, and otherwise shows
            // the Account join dialog.
            case R.id.certification_image:
                if(Account.get().is_WeishangRenzheng()) {
                    WsMainActivity.startActivity(getActivity());
                } else {
                    Account.get().showDialog(getActivity(), "你还没有加入抢抢微商联盟", 
                            "加入微商联盟后，你的微信号会在抢抢购物助手中展示，会被百万购物用户浏览。", 
                            1, "立即加入微商联盟");
                }
                break;

            case R.id.enter_tiantianshouye:
                WsMainActivity.startActivity(getActivity());
                break;

            case R.id.tiantianshouye_daima2:
                // Both dialogs are filled after show, the point at which a Dialog's onCreate has
                // run.
                WeiShangQiangqiangCodeDialog weishangQqCodeDialog = new WeiShangQiangqiangCodeDialog(getActivity());
                weishangQqCodeDialog.show();
                weishangQqCodeDialog.setCanceledOnTouchOutside(false);
                weishangQqCodeDialog.setCodeText(Account.get().getWeishangConfirmationCode());
                break;

            case R.id.tiantianshouye_daima3:
                PromotionLinkDialog promotionLinkDialog = new PromotionLinkDialog(getActivity());
                promotionLinkDialog.show();
                promotionLinkDialog.setMessage(Account.get().getWeishangShareWord1(), Account.get().getWeishangShareWord2());
                break;
        }
    }

    /**
     * When is_WeishangRenzheng is true, opens the activity matching menuData.id (1 to 6 or 13);
     * other ids do nothing. Otherwise it stores the adjusted user sign in signForUrl and shows the
     * type 1 dialog, which offers JoinWeishangActivity.
     */
    public void itemClick(AdapterView parent, View view, int position, long id, WeishangMenuData menuData) {
        if(Account.get().is_WeishangRenzheng()) {
            switch (menuData.id) {
    
                case 1:
                    ContactsActivity.startActivity(getActivity(), menuData);
                    break;
    
                case 2:
                    WeiqunAddFansActivity.startActivity(getActivity(), menuData);
                    break;
                case 3:
                    LianmengAddFansActivity.startActivity(getActivity(), menuData);
                    break;
    
                case 4:
                    MiaowenAddFansActivity.startActivity(getActivity(), menuData);
                    break;
                case 5:
                    FreedomAddFansActivity.startActivity(getActivity(), menuData);
                    break;
    
                case 6:
                    EventAddFansActivity.startActivity(getActivity(), menuData);
                    break;
                case 13:
                    UnoficialAddFansActivity.startActivity(getActivity(), menuData);
                    break;
            }
        } else {
            // 将签名转换为URL安全的格式
            signForUrl = Account.get().getUser_sign().replace("/", "_");
            // Together with the line above, this turns "/" into "_" and "+" into "-", so that
            // "a+b/c" becomes "a-b_c".
            signForUrl = signForUrl.replace("+", "-");
            dialog(1,"请先加入微商联盟","加入微商联盟后，就能拥有【抢抢】独家推出的7种加粉方式。","立即加入微商联盟","");
        }
    }
    
    final void reserved() {
        
        
    }
    /**
     * 根据id查找对应的菜单数据，找不到时返回null
     */
    public WeishangMenuData getDataFormId(int id) {

        // Linear scan that returns the first entry whose id matches; menuList is set by
        // updateMenus, which onCreateView runs before any click can lead here.
        Iterator iterator = menuList.iterator();
        WeishangMenuData data = null;
        while(iterator.hasNext()) {
            data = (WeishangMenuData) iterator.next();
            if (data.id == id) {
                return data;
            }
        }

        return null;
    }

    private LoginAlertDialog alertDialog;
    /**
     * Holds the user sign with the replacements made in itemClick.
     */
    String signForUrl;
    
    /**
     * Builds and shows a LoginAlertDialog kept in alertDialog, replacing any earlier reference.
     * type sets the behaviour: 0 and 1 start JoinWeishangActivity and hide the negative button; 3
     * and 4 open ContactsActivity with the menu entry of id 1; 4 also stores today's time under
     * "new_contact_dialog_time". Only type 1 shows the extra message, and other types' positive
     * button just dismisses.
     */
    public void dialog(final int type, String title, String msg, String cont, String negt) {
        
        // Looked up before the dialog so the positive button can pass it to ContactsActivity; it
        // is null when menuList has no entry with id 1.
        WeishangMenuData menuData = getDataFormId(1);
        alertDialog = new LoginAlertDialog(this.getActivity());
        alertDialog.show();
        alertDialog.setCustomTitle(title);
        alertDialog.setMessage(msg, 0, 0);
        alertDialog.seticonId(R.drawable.icon);

        if (type == 4) {
            // 记录新联系人弹框的显示日期
            SettingsManager.setLongValue(getActivity(), "new_contact_dialog_time", Utils.getTodayTime());
        }

        alertDialog.setNegtiveButton(negt, new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A final copy the anonymous listener below can capture.
        final WeishangMenuData finalMenuData = menuData;
        alertDialog.setPositiveButton(cont, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 0, 1, 3 and 4 start an activity before the dialog is dismissed; any other
                // type only dismisses it.
                switch (type) {
                    case 0:
                    case 1:
                        JoinWeishangActivity.startActivity(getActivity());
                        break;

                    case 3:
                    case 4:
                        ContactsActivity.startActivity(getActivity(), finalMenuData);
                        break;
                }
                alertDialog.dismiss();
            }
        });
        
        if (type == 0 ||  type == 1) {
            alertDialog.setNegtiveButtonVisiable(false);
        }

        if (type == 1) {
            alertDialog.setMessageLianmengVisable(true);
        } else {
            alertDialog.setMessageLianmengVisable(false);
        }
        
    }

}
