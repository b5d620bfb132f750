/*
 * Tests how MainActivity's WebViewClient handles page starts, link clicks and the back key. Page
 * starts set the banner's visibility. Links go through house-ads routing, with an interstitial
 * from some pages. Back climbs from game to map to index, then to the house page, and finishes
 * from there. Helpers call the client or loadUrl directly and read the activity's state back.
 */
package com.BrivaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisarix.InterstitalHouseAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    static final String INDEX = "file:///android_asset/index.html";
    static final String MAP = "file:///android_asset/gameMap.html";
    static final String GAME = "file:///android_asset/game.html";
    static final String HOUSE_PAGE = InterstitalHouseAds.pageURL + "com.BrivaNex";

    MainActivity act = Robolectric.setupActivity(MainActivity.class);
    WebView webView = act.findViewById(R.id.webview);
    /**
     * The client comes from the shadow so its callbacks can be called directly, with no real page
     * load behind them.
     */
    WebViewClient client = shadowOf(webView).getWebViewClient();

    void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Returns the banner container's visibility right after onPageStarted for url: GONE on the
     * index, on house pages and offline, VISIBLE otherwise.
     */
    int bannerOn(String url) {
        client.onPageStarted(webView, url, null);
        return act.findViewById(R.id.linearLayoutAdMob).getVisibility();
    }

    @Test
    public void bannerHiddenOnIndexHousePagesAndOffline() {
        assertEquals(View.GONE, bannerOn(INDEX));
        assertEquals(View.VISIBLE, bannerOn(MAP));
        assertEquals(View.GONE, bannerOn("http://house.example.com/games/page.html"));
        assertEquals(View.VISIBLE, bannerOn(GAME));
        goOffline();
        assertEquals(View.GONE, bannerOn(MAP));
    }

    @Test
    public void linksGoThroughHouseAdsRouting() {
        webView.loadUrl(GAME);
        // From the game page, a map link is handled by the app: it starts the wait activity for an
        // interstitial and still loads the map.
        assertTrue(client.shouldOverrideUrlLoading(webView, MAP));
        assertEquals(ActivityWait.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MAP, shadowOf(webView).getLastLoadedUrl());

        webView.loadUrl(INDEX);
        // From the index, the same link loads the map with no interstitial.
        client.shouldOverrideUrlLoading(webView, MAP);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(MAP, shadowOf(webView).getLastLoadedUrl());

        // An outside web address goes to a VIEW intent and leaves the web view where it was.
        client.shouldOverrideUrlLoading(webView, "https://www.google.com/search?q=games");
        Intent outside = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.google.com/search?q=games", outside.getDataString());
        assertEquals(MAP, shadowOf(webView).getLastLoadedUrl());

        assertFalse(act.isFinishing());
        client.shouldOverrideUrlLoading(webView, "http://house.example.com/index.html");
        assertTrue(act.isFinishing());
    }

    /**
     * loadUrl sets the page that onBackPressed works from; the result tells whether back ended the
     * activity.
     */
    boolean finishesOnBackFrom(String url) {
        webView.loadUrl(url);
        act.onBackPressed();
        return act.isFinishing();
    }

    @Test
    public void backKeyGoesUpThePagesThenToTheHousePage() {
        assertFalse(finishesOnBackFrom(GAME));
        assertEquals(MAP, shadowOf(webView).getLastLoadedUrl());
        assertFalse(finishesOnBackFrom(MAP));
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        assertFalse(finishesOnBackFrom(INDEX));
        assertEquals(HOUSE_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(finishesOnBackFrom(HOUSE_PAGE));
    }

    @Test
    public void backKeyFinishesOnGooglePages() {
        assertTrue(finishesOnBackFrom("https://www.google.com/"));
    }

    @Test
    public void backKeyFinishesOnTheIndexOffline() {
        goOffline();
        // Offline, back from the index finishes instead of opening the house page.
        assertTrue(finishesOnBackFrom(INDEX));
    }
}
