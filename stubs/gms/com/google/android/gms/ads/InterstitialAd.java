// Stand-in for Google Mobile Ads (no registry here serves it): a full-screen ad with no content.
// loadAd makes it loaded; show closes it at once (onAdClosed), after which it is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once here; the real ad stays on screen until dismissed.
     */
    public void show() {
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
