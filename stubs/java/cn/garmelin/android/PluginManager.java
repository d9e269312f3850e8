// Stand-in for the offer-wall ad network's plugin loader (cn.garmelin.android).
// The plugin it would download and load can't be had, so it finds none: every load ends in the load callback's
// onFail and no class is created from it.
package cn.garmelin.android;

import android.content.Context;

public class PluginManager {
	private static PluginManager instance;
	private LoadCallback loadCallback;

	public static PluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	public void setLoadCallback(LoadCallback callback) {
		loadCallback = callback;
	}

	public void reload() {
		if (loadCallback != null) {
			loadCallback.onStart();
			loadCallback.onFail();
		}
	}

	public Object createInstance(String className) {
		return null;
	}

	public boolean isMethodSupported(Class<?> cls, String methodName) {
		return false;
	}
}
