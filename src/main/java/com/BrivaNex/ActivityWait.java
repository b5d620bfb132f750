/*
 * Hosts the wait page: onCreate fills the shared activity_interstital layout, then WebViewSetter
 * loads wait.html into its web view with a JsInterfaceActWait bound to this activity.
 */
package com.BrivaNex;

import android.app.Activity;
import android.os.Bundle;

import com.prisarix.WebViewSetter;

public class ActivityWait extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.prisarix.R.layout.activity_interstital);
        WebViewSetter.setWebview(com.prisarix.R.id.webview, this, "file:///android_asset/wait.html", new JsInterfaceActWait(this));
    }
}
