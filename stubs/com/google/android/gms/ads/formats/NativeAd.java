// Stand-in for the Google Mobile Ads SDK's NativeAd: only a type here, since every native ad
// request gets no fill.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
