/*
 * Tests the com.prisarix house-ads pieces under Robolectric: the link routing that
 * SetGoToURLForWebview installs, how WebViewSetter prepares a page and its bridge, and
 * AdWebRequest's call to the house-ads server, both when it answers and when it cuts off. The
 * network tests point the JVM's http proxy at a local socket and clear it in finally.
 */
package com.prisarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import houseads.HouseAdsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// SetHousePage and ExitIfHousePage run in the app's back-key tests (PagesTest)
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    Activity act = Robolectric.setupActivity(Activity.class);

    @Test
    public void webViewLinksGoThroughGoToByURL() {
        WebView wv = new WebView(act);
        InterstitalHouseAds.SetGoToURLForWebview(wv, act);
        WebViewClient client = shadowOf(wv).getWebViewClient();

        // A local page is handled in place: true is returned and the same web view loads it.
        assertTrue(client.shouldOverrideUrlLoading(wv, "file:///android_asset/gameMap.html"));
        assertEquals("file:///android_asset/gameMap.html", shadowOf(wv).getLastLoadedUrl());
        assertFalse(InterstitalHouseAds.IsInURL("file:///android_asset/gameMap.html"));
        assertTrue(InterstitalHouseAds.IsInURL("http://house.example.com/games/index.html"));
        // A URL that IsInURL marks as a house-ads page finishes the activity instead.
        client.shouldOverrideUrlLoading(wv, "http://house.example.com/games/index.html");
        assertTrue(act.isFinishing());
    }

    @Test
    public void webViewSetterBindsAndLoads() {
        // setContentView comes first so that R.id.webview exists for setWebview to find.
        act.setContentView(R.layout.activity_interstital);
        Object js = new Object();
        WebView wv = WebViewSetter.setWebview(R.id.webview, act, "file:///android_asset/wait.html", js);

        assertEquals(act.findViewById(R.id.webview), wv);
        assertTrue(wv.getSettings().getJavaScriptEnabled() && wv.getSettings().getDomStorageEnabled());
        assertEquals(Color.TRANSPARENT, shadowOf(wv).getBackgroundColor());
        assertEquals(js, shadowOf(wv).getJavascriptInterface("com.prisarix.JsInterface"));
        assertEquals("file:///android_asset/wait.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void newestGameAskedOfTheHouseAdsServer() throws Exception {
        HttpServer server = HouseAdsServer.start(0, Paths.get(HouseAdsServer.GAMES));
        PrintStream out = System.out;
        // System.out is swapped for a buffer to catch the server's request log, then restored in
        // finally.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            new AdWebRequest().GetUrlOfNew(act);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.setOut(out);
            server.stop(0);
        }
        // The logged line shows the URL the app asked for and a 200, since the server found a game
        // other than the app's own.
        assertTrue(log.toString(), log.toString().contains(
                "http://adserver.example/games/gameNameNew.asp?appName=com.BrivaNex -> 200"));
    }

    @Test
    public void answerCutShortEndsTheRequest() throws Exception {
        // A loopback server with a backlog of 1 that promises 100 bytes, sends 14, then resets the
        // connection.
        ServerSocket cutter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> {
            try (Socket socket = cutter.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n'a.png'_split_".getBytes());
                // With linger on and a zero timeout, close drops unsent data and sends a reset
                // instead of a normal end.
                socket.setSoLinger(true, 0); // the connection is reset mid-answer
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(cutter.getLocalPort()));
        // The request runs on its own thread, so a hang shows up as a live thread after the
        // 5-second join instead of blocking the test.
        Thread request = new Thread(() -> new AdWebRequest().GetUrlOfNew(act));
        try {
            request.start();
            request.join(5000);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            cutter.close();
        }
        // The request must end on the reset rather than wait for the 86 bytes that never come.
        assertFalse(request.isAlive());
    }
}
