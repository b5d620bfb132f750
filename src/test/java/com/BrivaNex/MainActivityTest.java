/*
 * Drives MainActivity under Robolectric through start-up, the options-menu close, and the
 * interstitial path. Start-up must load index.html with its bridge, keep the screen on, load the
 * interstitial and size the banner. The interstitial path runs from StartInt through the wait
 * activity, whose page's StartAd shows the ad and closes that activity.
 */
package com.BrivaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsIndexPageWithBridgeAndBanner() {
        MainActivity act = Robolectric.setupActivity(MainActivity.class);
        // Idling runs work posted during setup, such as the banner's load callback, before
        // anything is measured.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = act.findViewById(R.id.webview);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("JsInterface") instanceof JsInterface);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled());
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(InterstitialAdmob.IsLoaded());
        LinearLayout banners = act.findViewById(R.id.linearLayoutAdMob);
        AdView banner = (AdView) banners.getChildAt(0);
        assertTrue(banner.getHeight() > 0);
        // The web view's bottom margin must equal the banner's laid-out height in pixels, leaving
        // the banner exactly its room.
        assertEquals(banner.getHeight(), ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).bottomMargin);
    }

    @Test
    public void menuCloseKillsTheProcess() {
        MainActivity act = Robolectric.setupActivity(MainActivity.class);

        // Fires menu_settings through the options panel, the same route a tap on that menu item
        // takes.
        act.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0);
        assertTrue(act.closeApp);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void interstitialFlowOpensWaitPageThatShowsTheAd() {
        MainActivity act = Robolectric.setupActivity(MainActivity.class);

        act.jsInterface.StartInt();
        Intent wait = shadowOf(act).getNextStartedActivity();
        assertEquals(ActivityWait.class.getName(), wait.getComponent().getClassName());
        assertTrue((wait.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Robolectric doesn't launch a started activity, so the captured intent is used to build
        // and set up ActivityWait.
        ActivityWait waitAct = Robolectric.buildActivity(ActivityWait.class, wait).setup().get();
        WebView page = waitAct.findViewById(com.prisarix.R.id.webview);
        assertEquals("file:///android_asset/wait.html", shadowOf(page).getLastLoadedUrl());
        ((JsInterfaceActWait) shadowOf(page).getJavascriptInterface("com.prisarix.JsInterface")).StartAd();
        assertFalse(InterstitialAdmob.IsLoaded());
        assertTrue(waitAct.isFinishing());

        // After the ad has been shown and not reloaded, StartInt must start nothing.
        act.jsInterface.StartInt();
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
