// Stand-in for Google Mobile Ads (no registry here serves it): the listener that the app overrides.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded and onAdClosed exist in this stub; the real AdListener also has
 * onAdFailedToLoad, onAdOpened and more.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
