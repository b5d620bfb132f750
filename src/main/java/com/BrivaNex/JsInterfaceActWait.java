/*
 * Lets the waiting activity's page trigger the interstitial. StartAd shows the ad if it is loaded
 * and then closes that activity, both on the UI thread.
 */
package com.BrivaNex;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JsInterfaceActWait {

    Activity act;

    public JsInterfaceActWait(Activity ctx) {
        act = ctx;
    }

    @JavascriptInterface
    public void StartAd() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                InterstitialAdmob.ShowInt();
                act.finish();
            }
        });

    }

}
