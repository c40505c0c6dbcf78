// Stand-in for the Google Mobile Ads SDK's InterstitialAd: answers every request with no fill,
// so it is never loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Answered later on the main thread, like a real request; 3 is ERROR_CODE_NO_FILL.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
