/*
 * Keeps one shared interstitial ad in static state. LoadInt creates the ad and starts loading it;
 * later callers use IsLoaded or ShowInt, and both treat an ad that was never created as not ready.
 */
package com.BrivaNex;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdmob {

    public static InterstitialAd mInterstitialAd;
    public static String intID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Replaces any earlier ad object, so every call starts a fresh load.
     */
    public static void LoadInt(Context ctx) {
        mInterstitialAd = new InterstitialAd(ctx);

        mInterstitialAd.setAdUnitId(intID);
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });
    }

    public static boolean IsLoaded() {
        if (mInterstitialAd == null) return false;
        return mInterstitialAd.isLoaded();
    }

    /**
     * Shows the ad only if its load has finished. It does not wait for a load and does not start a
     * new one.
     */
    public static void ShowInt() {
        if (mInterstitialAd == null) return;

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }


    }

    private static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
