/*
 * The Application subclass that starts shared services in onCreate. It is reachable from anywhere
 * through getApp(), which other helpers use for settings. Startup order matters: instance is set
 * first so that code started later can call getApp(). It also keeps a three-state picture mode
 * saved in settings and announced by a local broadcast, and a cache directory used for log and
 * temp paths. Several methods send requests through Networking and hand the responses to listener
 * classes. checkUpgrade compares the installed version code with the last stored one to run
 * one-time steps after an upgrade.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.BasicNetwork;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager.CacheType;
import com.renritor.android.data.Account;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QApplication extends Application {

    /**
     * Set in onCreate, and null until the framework has created the Application.
     */
    static QApplication instance;
    /**
     * Loaded in onCreate with a default of 2. setModelToNext cycles it modulo 3, and getModel maps
     * 1 to 2.
     */
    private static int pictureMode = 0;

    private static File cacheDir;

    /**
     * A 50 MiB limit, that is 52,428,800 bytes, for the disk image cache.
     */
    private static int maxCacheSize = 50 * 1024 * 1024;
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * PNG is lossless, so Bitmap.compress ignores this quality value.
     */
    private static int compressQuality = 100;

    NoticeAlertDialog noticeDialog;
    /**
     * Static and never saved, so the count starts again from 0 in each new process.
     */
    private static int notificationCount = 0;
    
    public int RED_PAPER_ARTICLE_ID = 0;
    public long OPEN_APP_TIME = 0;

    public String read_article_id = "";

    //标记APP当前版本号
    public int VERSION_CODE = 0;
    
    //标记推荐标签的名字
    public String tagName = "";
    
    public static int FromArticleList = 1;
    public static int FromLikeList = 2;
    public static int FromPush = 3;
    public static int FromQQFriends = 7;
    public static int FromQZONE = 8;
    public static int FromSina = 9;
    public static int FromWeChat = 10;
    public static int FromFriends = 11;
    public static int FromRenren = 12;
    public static int FromExitDialog = 13;
    public static int FromGroupBuy = 14;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that the initializers below can call getApp().
        instance = this;
        Networking.createInstance(instance).start();
        // Defaults to 2 when no PICTURE_MODE value is stored.
        pictureMode = SettingsManager.getInt(QApplication.this, "PICTURE_MODE", 2);

        ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), maxCacheSize, compressFormat, compressQuality, CacheType.DISK);

        // If the directory cannot be created, cacheDir stays null and getLogDir and getTempDir
        // return null.
        initCacheDir();
        UniversalImageLoader.init(this);
        
        // Exceptions on any thread without its own handler go to CrashReportHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        new StartupInitializer(this);
        
        PushAgent.getInstance(instance);
    }

    public static QApplication getApp() {
        return instance;
    }

    /** 退出应用 */
    public void exitApp() {
        // Kills the current process at once, without finishing activities or running their
        // lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public int getVersionCode(){
        // 0 means not read yet. The first call asks PackageManager and caches the answer. If the
        // lookup fails, the value stays 0 and the next call tries again.
        if(VERSION_CODE == 0){
            try {
                VERSION_CODE = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }     
        }
        
        return VERSION_CODE;
    }
    
    public int getNotificationNumber() {
        // Each call returns the next number in the process: 1, then 2, then 3.
        notificationCount = notificationCount + 1;
        return notificationCount;
    }

    private void initCacheDir() {
        // Uses external storage when it is mounted. Otherwise it uses the app's private cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "sampleapp");
        } else {
            cacheDir = getCacheDir();
        }
        if (!cacheDir.exists()) {
            // If the directory cannot be created, cacheDir becomes null, which the path getters
            // check for.
            if (!cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }
    }

    static String getLogDir() {
        // For example, a cacheDir of <dir>/sampleapp gives <dir>/sampleapp/log/ with a trailing
        // separator. getTempDir gives <dir>/sampleapp/tmp without one.
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + File.separatorChar + "log"
                + File.separatorChar;
    }

    public String getTempDir() {
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + File.separatorChar + "tmp";
    }

    public static void stopNetworkingRequest(boolean isOn) {
        // Passes isOn to Networking as the maintenance flag and passes its inverse to
        // UniversalImageLoader.setLoadOn2GNetworking.
        Networking.setServerMainten(isOn);
        UniversalImageLoader.setLoadOn2GNetworking(!isOn);
    }

    /**
     * 检查app是否需要升级
     */
    public void checkIsUpgrade(Activity activity) {
        // Resets the maintenance state with false before sending the request.
        stopNetworkingRequest(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sys_type", "1");
        QLog.LOGD("系统公告的url = " + "http://app.example/index.php/Mobile/Basis/getSystemNotice");
        // sys_type=1 goes both into the URL path and into the params map.
        String url = "http://app.example/index.php/Mobile/Basis/getSystemNotice" + "/sys_type/" + "1";
        int version_code = Utils.getVersionCode(QApplication.this);
        AppUpgradeResponseListener appUpgradeResponseListener = new AppUpgradeResponseListener(
                this, activity, version_code);
        Networking.get().makeRequst(Method.GET, url, appUpgradeResponseListener, params);
    }

    /**
     * 检查服务器是否在维护中
     */
    public void checkServerMaintance(Activity activity, boolean showMainten) {
        stopNetworkingRequest(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sys_type", "1");
        QLog.LOGD("系统公告的url = " + "http://app.example/index.php/Mobile/Basis/getSystemNotice");
        String url = "http://app.example/index.php/Mobile/Basis/getSystemNotice" + "/sys_type/" + "1";

        int version_code = Utils.getVersionCode(QApplication.this);
        // Uses the same endpoint as checkIsUpgrade. Only the listener differs, and it also
        // receives showMainten.
        SystemNoticeResponseListener systemNoticeResponseListener = new SystemNoticeResponseListener(
                QApplication.this, activity, version_code, showMainten);
        Networking.get().makeRequst(Method.GET, url, systemNoticeResponseListener, params);
    }

    public int getModel() {
         // This method never returns 1. A stored 1 is replaced by 2, which is also saved and
         // broadcast through setModel.
         if(pictureMode == 1){
             setModel(2);
         }

         return pictureMode;
    }

    public void setModel(int state) {
        this.pictureMode = state;
        // The value is saved first, then a local model_change broadcast tells receivers in the
        // same process. The broadcast is sent even when the mode has not changed.
        SettingsManager.setIntValue(QApplication.this, "PICTURE_MODE", state);
        Intent intent = new Intent();
        intent.setAction("model_change");
        LocalBroadcastManager lbMgr = LocalBroadcastManager.getInstance(QApplication.this);
        lbMgr.sendBroadcast(intent);
    }

    public void setModelToNext() {
        // Cycles 0, 1, 2, 0. For example, 2 gives (2+1)%3 = 0.
        setModel((pictureMode + 1)%3);
    }
    
    /*
     * 检查升级
     */
    public void checkUpgrade(Context context) {        
        //获取版本号
        int versionCode = 0;
        try {
            // If the lookup fails, versionCode stays 0, and for any stored value of 0 or more the
            // whole block below is skipped.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = SettingsManager.getInt(this, "LAST_VERSION_CODE_KEY");
        // This runs only when the installed code is higher than the stored one. For example, a
        // stored 0 with installed 90 skips the lock flag because version > 0 fails, logs out
        // because 0 < 74, and then stores 90.
        if (version < versionCode) {
            if (version > 0) {
                // This happens only when an earlier version was recorded, not on a first install
                // where the stored value is 0.
                SettingsManager.setBooleanValue(context, "is_open_clock", true);
            }
            if (version < 74) {//升级到大于74时，清理登陆状态
                QLog.LOGE("lastVsersion<74,取消登陆状态");
                Account.get().setLoginState(false);
            }
            // 如果升降级到74
            if(version == 74){
                if(Account.get().isLoginState() && Account.get().getUser_sign().equals("")){
                    QLog.LOGE("test:usersign is null");
                    
                    Account.get().setLoginState(false);
                }   
            }           
            
            if (version == 87) {
            	SettingsManager.setLongValue(context, "recommend_time_today", 1);
            	SettingsManager.setLongValue(context, "recommend_time_next", 1);
            }
            
            // This runs on every upgrade: a logged-in account with an empty user_sign is logged
            // out.
            if(Account.get().isLoginState() && Account.get().getUser_sign().equals("")){
                QLog.LOGE("test:usersign is null");
                
                Account.get().setLoginState(false);
            }
            // Compares the new installed code, not the stored one.
            if(versionCode==84) {
            	if(!Account.get().isLoginState()) {
            		SettingsManager.setBooleanValue(context, "FirstOpenedcustom", true);
            	}
            }
            
            //如果用户选择解锁
            boolean isOpenApp = SettingsManager.getBoolean(this, "OPEN_APP_KEY");
            if(isOpenApp ){
                Account.get().setUnlocked(true);
            }
            // Saving the new code makes this block run once per upgrade. The steps after this line
            // still run in the same call.
            SettingsManager.setIntValue(this, "LAST_VERSION_CODE_KEY", versionCode);

            //清理缓存的articles.obj
            FileUtils.removeObjectFile(context, "articles.obj");

            
            // Also keyed on the new installed code.
            if(versionCode == 80){
                RecordGoodsHelper.get(this).reset(this);
            }
        }
    }

    public void checkDeviceInfo(final Context context) {
        // Device info is requested only while is_open_clock is false. checkUpgrade sets it to true
        // after an upgrade from an earlier recorded version.
        boolean deviceLock = SettingsManager.getBoolean(context, "is_open_clock");

        if (!deviceLock) {//设备非加锁状态
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", Utils.getDeviceUniqueID());
            //将用户查看发现的时间传递过去
            params.put("articleLastCTime", Long.toString(SettingsManager.getLong(context,
                    "click_find_time")));

            // The params are added to the GET URL and also passed to makeRequst.
            String url = Utils.splitParamsWithUrlToInterface("http://app.example/index.php/Mobile/Device/getDeviceInfo", params);
            Networking.get().makeRequst(Method.GET, url,
                    new DeviceInfoResponseListener(this, context), params);
        }
    }

    public void setDeviceLock(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", Utils.getDeviceUniqueID());
        params.put("share", "1");
        String url = "http://app.example/index.php/Mobile/Device/deviceSetting";
        // Sent as a POST with share=1, and the response goes to EmptyResponseListener.
        Networking.get().makeRequst(Method.POST, url, new EmptyResponseListener(this), params);
    }
    
    public void getProgressData(){    
        String url = "http://app.example/index.php/Mobile/AppFunc/statisGoods";
        CountsResponseListener countsResponseListener = new CountsResponseListener(this);
        // Uses the makeRequst overload that takes no params map.
        Networking.get().makeRequst(Method.GET, url, countsResponseListener);
    }
    
}
