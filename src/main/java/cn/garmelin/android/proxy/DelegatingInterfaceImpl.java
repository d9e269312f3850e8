/*
 * Forwards DInterface calls to an implementation object that PluginManager creates from a class
 * name once its plugin has loaded. The constructor registers a LoadCallbackAdapter, and that
 * adapter's onSuccess calls initSdk. initSdk creates the delegate, attaches the shared
 * ListenerDispatcher as its download listener, initializes it with a manifest id and the stored
 * user id, and restarts DService. A call is forwarded only when a delegate exists and
 * PluginManager reports that the delegate's class supports that method name; otherwise the call is
 * dropped. Several methods also retry creating the delegate when it is missing.
 */
package cn.garmelin.android.proxy;

import android.content.Context;
import android.util.Log;

import cn.garmelin.android.DService;
import cn.garmelin.android.LoadCallback;
import cn.garmelin.android.PluginManager;
import cn.garmelin.android.dispatch.ListenerDispatcher;
import cn.garmelin.android.util.CommonUtils;
import cn.garmelin.android.interfaces.DInterface;
import cn.garmelin.android.listener.DLoadListener;
import cn.garmelin.android.listener.DataListener;
import cn.garmelin.android.listener.DownloadListener;
import cn.garmelin.android.prefs.PreferenceKeys;
import cn.garmelin.android.prefs.SharedPrefs;

/**
 * SDk代理实现类
 */

public class DelegatingInterfaceImpl implements DInterface {
    Context context;
    /**
     * Stays null until initSdk or loadImplementation gets a non-null object from PluginManager.
     */
    private DInterface delegate;
    /**
     * Package-visible so that LoadCallbackAdapter can relay load events to it; it may stay null.
     */
    DLoadListener loadListener;
    private String TAG = "DDowInterfaceImpl";

    public void setLoadListener(DLoadListener listener) {
        loadListener = listener;
    }

    public DelegatingInterfaceImpl(Context applicationContext) {
        context = applicationContext;
        // Field initializers run before the constructor body, so loadCallback, declared below, is
        // already set when it is registered here.
        PluginManager.getInstance(context).setLoadCallback(this.loadCallback);
    }

    private LoadCallback loadCallback = new LoadCallbackAdapter(this);

    /**
     * Leaves delegate untouched when createInstance returns null, so the next call retries. Unlike
     * initSdk, it neither calls init on the new object nor attaches the download listener.
     */
    private void loadImplementation() {
        Object object = PluginManager.getInstance(context).createInstance("cn.aow.android.impl.DImplement");
        if (object != null) {
            delegate = (DInterface) object;
        }
    }

    /**
     * Initialization does not go through here; it happens in initSdk once the plugin has loaded.
     */
    @Override
    public void init(Context context, String ppid, String userId) {
        // Do nothing
    }

    /**
     * Called from LoadCallbackAdapter.onSuccess; package-visible and final so that only that path
     * triggers it.
     */
    final void initSdk() {
        Object ppidValue = CommonUtils.getMetaData(context, "D_PPID");
        // A missing D_PPID meta-data entry becomes an empty string. The user id is null unless
        // setUserId stored one earlier.
        String ppid = ppidValue == null ? "" : ppidValue.toString();
        String userId = SharedPrefs.getInstance(context).getString(PreferenceKeys.USER_ID_KEY, null);
        // Unlike loadImplementation, this overwrites delegate even with null, so a failed reload
        // clears an earlier instance.
        delegate = (DInterface) PluginManager.getInstance(context).createInstance("cn.aow.android.impl.DImplement");

        if (delegate != null) {
            Log.v("D_TAG", "init sdk ");
            // delegate must already be assigned here, because setDownloadListener forwards only to
            // a non-null delegate. The listener is attached before init runs.
            this.setDownloadListener(ListenerDispatcher.getInstance().asDownloadListener());
            this.delegate.init(context, ppid, userId);
            // Stopping and then starting the service makes DService pick up the newly created
            // delegate state.
            DService.stop(context);
            DService.start(context);
        } else {
            Log.e("D_TAG", "init sdk error!");
            // On failure, asks PluginManager to load the plugin again instead of throwing.
            PluginManager.getInstance(context).reload();
            Log.e("D_TAG", "init sdk restart");
        }
    }

    @Override
    public void show(Context context) {
        if (delegate != null) {
            // Support is checked by method name on the delegate's runtime class, so a plugin that
            // lacks show makes this call do nothing.
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "show")) {
                this.delegate.show(context);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public void setUserId(String userId) {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "setUserId")) {
                // The id is saved only when it is forwarded; initSdk reads it back on the next
                // load.
                SharedPrefs.getInstance(this.context).putString(PreferenceKeys.USER_ID_KEY, userId);
                this.delegate.setUserId(userId);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public void checkPoints(DataListener listener) {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "checkPoints")) {
                this.delegate.checkPoints(listener);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public void consumePoints(int points, DataListener listener) {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "consumePoints")) {
                this.delegate.consumePoints(points, listener);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public String getUnitName() {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "getUnitName")) {
                return delegate.getUnitName();
            }
        } else {
            loadImplementation();
        }

        // null means either that no delegate exists yet or that it does not support getUnitName.
        return null;
    }

    @Override
    public void getReopenAdList(Context context, int postId, DataListener listener) {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "getReopenAdList")) {
                this.delegate.getReopenAdList(context, postId, listener);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public void getNormalAdList(Context context, int postId, DataListener listener) {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "getNormalAdList")) {
                this.delegate.getNormalAdList(context, postId, listener);
            }
        } else {
            loadImplementation();
        }
    }

    @Override
    public void download(Context context, int postid, String fileUrl) {
        // Without a delegate this call is dropped and no load is retried, unlike the methods
        // above.
        if (delegate != null && PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "download")) {
            this.delegate.download(context, postid, fileUrl);
        }
    }

    @Override
    public void getAdDetail(Context context, int postId, DataListener listener) {
        if (delegate != null && PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "getAdDetail")) {
            this.delegate.getAdDetail(context, postId, listener);
        }
    }

    @Override
    public void addMissionListener(Context context, DataListener listener) {
        if (delegate != null && PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "addMissionListener")) {
            this.delegate.addMissionListener(context, listener);
        }
    }

    @Override
    public void onAOWLaunch() {
        if (delegate != null) {
            if (PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "onAOWLaunch")) {
                this.delegate.onAOWLaunch();
            }
        }
    }

    @Override
    public void onAOWExit() {
        if (delegate != null) {
            // The only forwarded call that skips the isMethodSupported check.
            this.delegate.onAOWExit();
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        Log.v(TAG, "setDownloadListener");
        if (delegate != null && PluginManager.getInstance(this.context).isMethodSupported(this.delegate.getClass(), "setDownloadListener")) {
            this.delegate.setDownloadListener(listener);
        }
    }

}
