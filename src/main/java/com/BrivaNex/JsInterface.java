/*
 * Bridge that the page's JavaScript calls. It keeps the record and level as strings in the
 * activity's private preferences, opens store listings, starts a background fetch through
 * MyWebRequest, and opens the waiting activity only when an interstitial is already loaded. These
 * calls arrive on a background thread, so any work on the activity is posted to the UI thread.
 */
package com.BrivaNex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JsInterface {

    MainActivity act;

    public JsInterface(MainActivity _act) {
        act = _act;
    }

    @JavascriptInterface
    public String GetRecord() {

        // An unset key reads as the empty string, so on a first run the record is reported as "0".
        String s = this.Load_pref("record");
        if (s.length() == 0) s = "0";
        return s;

    }

    @JavascriptInterface
    public void SetRecord(String record) {
        this.Save_pref("record", record);
    }

    @JavascriptInterface
    public String GetLevel() {

        // Follows the same default rule as GetRecord, but a missing level becomes "1".
        String s = this.Load_pref("level");
        if (s.length() == 0) s = "1";
        return s;

    }

    @JavascriptInterface
    public void SetLevel(String level) {
        this.Save_pref("level", level);
    }

    @JavascriptInterface
    public void StartInt() {
        StartWaitingAct();
    }

    public void StartWaitingAct() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                // If no ad is ready this does nothing, and the page gets no sign that nothing was
                // shown.
                if (InterstitialAdmob.IsLoaded()) {
                    Intent intent = new Intent(act, ActivityWait.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    act.startActivity(intent);
                }
            }
        });


    }

    @JavascriptInterface
    public void openMarket(String appName)
    {

        try {
            // Tries the store app's scheme first. If no activity handles it, the same id is opened
            // as a web page instead.
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    @JavascriptInterface
    public void GetImageNameFromURL() {

        // Runs on its own thread because the request blocks on the network. MyWebRequest posts the
        // result back to the WebView.
        Thread t = new Thread() {
            public void run() {
                MyWebRequest wr = new MyWebRequest();
                wr.GetUrlOfNew(act);


            }
        };
        t.start();
    }

    @JavascriptInterface
    public String getPackName() {
        return act.getPackageName();
    }


    @JavascriptInterface
    public String Load_pref(String name) {
        SharedPreferences pref = act.getPreferences(Context.MODE_PRIVATE);
        return pref.getString(name, "");
    }

    @JavascriptInterface
    public void Save_pref(String name, String val) {
        SharedPreferences pref = act.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, val);
        // commit writes synchronously, so a Load_pref called right after it reads the new value.
        editor.commit();
    }

}
