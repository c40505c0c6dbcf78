// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks the app overrides. This
// stand-in only ever calls onAdFailedToLoad, since every request gets no fill.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
