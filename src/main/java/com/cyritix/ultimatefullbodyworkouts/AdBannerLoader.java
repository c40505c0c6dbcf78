package com.cyritix.ultimatefullbodyworkouts;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdBannerLoader {

    /**
     * Needs a layout with adView and rl_ads views. The rl_ads container is made visible only once
     * an ad has loaded.
     */
    public void loadAds(final Activity activity) {

        AdView adView = (AdView) activity.findViewById(R.id.adView);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("64638F6C929C0BDAFD59A487BF639525")
                .addTestDevice("BCE698A936D4D1CF20E69ADC98754AB8")
                .addTestDevice("1B610D53D4AC8FF53B55E6986E9E89AA")
                .addTestDevice("BE7D1095399112A3EDC5285263EC6D20")
                .addTestDevice("A09F963C7B7D16B8B9ACEED6FC3E57A1")
                .addTestDevice("F4C436791FCEEFBD98AA3A7571805124")
                .addTestDevice("ED795D7386ABA8251B0E02BD501BEFAE")
                .addTestDevice("61367C9064E629D4AD258532D2DFE297")
                .addTestDevice("5D8D1E183A1015F9975FE11230EDE5C1")
                .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Only the load event is handled; closing, failure and opening leave the container as it
        // is.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

                ((RelativeLayout) activity.findViewById(R.id.rl_ads)).setVisibility(View.VISIBLE);


            }
        });


    }
}
