/*
 * Checks the bridge that MainActivity's web view exposes to its pages as "JsInterface": scores
 * kept across a restart, the store link chosen by which apps can open it, the new-game promo
 * fetched from a local house-ads server, and the package name. bridge() reads the object back from
 * the web view's Robolectric shadow, so the tests call the same object the pages call.
 */
package com.BrivaNex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import houseads.HouseAdsServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    MainActivity act = Robolectric.setupActivity(MainActivity.class);
    WebView webView = act.findViewById(R.id.webview);

    // the object that the pages reach as "JsInterface"
    static JsInterface bridge(MainActivity act) {
        return (JsInterface) shadowOf((WebView) act.findViewById(R.id.webview)).getJavascriptInterface("JsInterface");
    }

    @Test
    public void scoresHaveDefaultsAndLastAcrossRestarts() {
        assertEquals("0", bridge(act).GetRecord());
        assertEquals("1", bridge(act).GetLevel());
        bridge(act).SetRecord("12");
        bridge(act).SetLevel("4");

        // A second activity stands for a restart, so the saved values must live outside the first
        // activity instance.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals("12", bridge(again).GetRecord());
        assertEquals("4", bridge(again).GetLevel());
    }

    /**
     * Registers a made-up app whose activity handles VIEW intents for the given scheme, so intents
     * with that scheme resolve.
     */
    void addActivityFor(String scheme) {
        ShadowPackageManager pm = shadowOf(act.getPackageManager());
        ComponentName handler = new ComponentName("com.example." + scheme, "Handler");
        pm.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void openMarketFallsBackToTheWebStore() {
        // With activity checks on, an intent no app can handle throws as on a device; only http is
        // handled at first, so openMarket has to fall back to the web store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addActivityFor("http");
        bridge(act).openMarket("com.example.jewels");
        assertEquals("http://play.google.com/store/apps/details?id=com.example.jewels",
                shadowOf(act).getNextStartedActivity().getDataString());

        addActivityFor("market");
        bridge(act).openMarket("com.example.jewels");
        assertEquals("market://details?id=com.example.jewels", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void newGamePromoComesFromTheHouseAdsServer() throws Exception {
        // Port 0 takes a free loopback port; pointing the http proxy at it sends the app's request
        // there, whatever host it names.
        HttpServer server = HouseAdsServer.start(0, Paths.get(HouseAdsServer.GAMES));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            bridge(act).GetImageNameFromURL();
            // The answer is applied later as a javascript: URL, so the loop idles the main looper
            // every 20 ms to run posted work and gives up after 10 seconds.
            long end = System.currentTimeMillis() + 10000;
            while (!shadowOf(webView).getLastLoadedUrl().startsWith("javascript:") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
        // The server skips the app's own package and sends the first other game, whose image, html
        // and package become setImageAndHtml's three arguments in that order.
        assertEquals("javascript:setImageAndHtml('jewels.png','<b>Jewels</b>: match three, new levels every week','com.example.jewels')",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void packageNameForThePage() {
        assertEquals("com.BrivaNex", bridge(act).getPackName());
    }
}
