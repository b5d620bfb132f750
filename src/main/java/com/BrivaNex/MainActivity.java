/*
 * Runs the game's local HTML pages in a WebView that keeps the screen on, with a banner ad below
 * it and an interstitial loaded at start. The WebView client decides for each page whether the
 * banner row is shown. It also starts the interstitial flow when navigation reaches the game map
 * from any page other than the start page. Back presses follow a fixed chain of pages rather than
 * the WebView history.
 */
package com.BrivaNex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.prisarix.InterstitalHouseAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    WebView webView;
    /**
     * A URL that contains this start page hides the banner. It is also the page where back presses
     * are handed to InterstitalHouseAds.
     */
    private String curUrl = "file:///android_asset/index.html";
    public boolean closeApp = false;
    public Activity curActivity = this;
    JsInterface jsInterface;
    AdView adView = null;
    boolean isBanner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        MainActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CookieManager.getInstance().setAcceptCookie(true);

        // onCreate is already on the UI thread, so AddAdMob runs at once, before webView is looked
        // up.
        runOnUiThread(new Runnable() {
            public void run() {
                AddAdMob();
            }
        });

        webView = findViewById(R.id.webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        jsInterface = new JsInterface(this);
        // Scripts reach this object as JsInterface. It is added before the first loadUrl so that
        // the first page can already see it.
        webView.addJavascriptInterface(jsInterface, "JsInterface");


        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
        });


        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                // view.getUrl() is still the page being left. Moving from game.html to the map
                // asks for an interstitial, but moving from the start page to the map does not.
                if (url.contains("/gameMap.html") && !view.getUrl().contains(curUrl))
                    jsInterface.StartInt();

                // Returning true stops the WebView from loading the URL itself, so
                // InterstitalHouseAds's answer decides whether this navigation goes ahead.
                return InterstitalHouseAds.GoToByURL(url, view, curActivity);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LinearLayout ad = findViewById(R.id.linearLayoutAdMob);
                // The banner row is hidden on the start page, when there is no active network, or
                // on URLs that InterstitalHouseAds recognizes. Every other page shows it.
                if (url.contains(curUrl) || !isNetworkAvailable() || InterstitalHouseAds.IsInURL(url))
                    ad.setVisibility(View.GONE);
                else
                    ad.setVisibility(View.VISIBLE);
            }

        });

        webView.loadUrl(curUrl);

    }

    private void AddAdMob() {
        try {
            // A failure while setting up the interstitial is swallowed, so the banner is still
            // added.
            InterstitialAdmob.LoadInt(this);
        } catch (Exception ex) {

        }
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.setAdSize(AdSize.LARGE_BANNER);
        LinearLayout ll = findViewById(R.id.linearLayoutAdMob);
        ll.addView(adView);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                setMarignIfAd();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } catch (Exception ex) {
                }

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void setMarignIfAd() {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        // The page ends above the banner. For example, a 100dp-tall large banner on a density-2
        // screen gives a 200-pixel margin.
        mlp.bottomMargin = adView.getHeight();
        webView.setLayoutParams(mlp);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String t = item.getTitle().toString();

        // Items are matched by their displayed title. Only an item titled exactly "Close" ends the
        // process; any other item is consumed with no action.
        if (t.equals("Close")) {
            this.closeApp = true;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }

    static Bitmap workImage;
    static Bitmap workImageToSave;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // InterstitalHouseAds sees every back press first. After that, the start page hands the
        // WebView to it again, and any other page steps back along the fixed chain.
        InterstitalHouseAds.ExitIfHousePage(webView, curActivity);
        if (webView.getUrl().contains("android_asset/index.html"))
            InterstitalHouseAds.SetHousePage(webView, curActivity);
        else
            goBackByUrl();

    }

    public void goBackByUrl() {
        webView.copyBackForwardList();
        // The WebView history is not used here: game.html always leads to the map, and the map or
        // any other page leads to the start page.
        if (webView.getUrl().contains("game.html"))
            webView.loadUrl("file:///android_asset/gameMap.html");
        else if (webView.getUrl().contains("/gameMap.html"))
            webView.loadUrl("file:///android_asset/index.html");
        else
            webView.loadUrl("file:///android_asset/index.html");

    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever the system reports an active network.
        return activeNetworkInfo != null;
    }

    private void takePic() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(takePictureIntent, 80);
    }

}
