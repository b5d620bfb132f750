// Stand-in for Google Mobile Ads (no registry here serves it): an empty banner as large as its AdSize.
// No network and no ad content; loadAd answers onAdLoaded later on the main thread, as an answer would come.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always succeeds in this stub with nothing sent; the real loadAd fetches an ad and may call
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
