/*
 * Relays plugin load events to the owner's optional DLoadListener. On success it first runs
 * owner.initSdk, so the delegate is created and initialized before the listener hears of it.
 */
package cn.garmelin.android.proxy;

import cn.garmelin.android.LoadCallback;

class LoadCallbackAdapter implements LoadCallback {

    final DelegatingInterfaceImpl owner;

    LoadCallbackAdapter(DelegatingInterfaceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The owner's listener is optional; when none is set, the event is dropped.
        if (owner.loadListener != null)
            owner.loadListener.onStart();
    }

    @Override
    public void onSuccess() {
        // This order lets the listener's onSuccess call methods on the owner and have them
        // forwarded.
        owner.initSdk();

        if (owner.loadListener != null)
            owner.loadListener.onSuccess();
    }

    @Override
    public void onFail() {
        if (owner.loadListener != null)
            owner.loadListener.onFail();
    }

    @Override
    public void onLoading() {
        if (owner.loadListener != null)
            owner.loadListener.onLoading();
    }
}
