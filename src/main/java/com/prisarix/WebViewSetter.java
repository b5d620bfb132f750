/*
 * Sets up a WebView from the activity's layout for a page whose scripts call into Java. It turns
 * on DOM storage, databases and JavaScript, makes the background transparent, exposes JsObj to
 * page scripts and loads the given URL.
 */
package com.prisarix;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;

public class WebViewSetter {

	public static WebView setWebview(int resourceIDWebview,Activity act,String htmlFileName,Object JsObj) 
	{
		WebView myWebView;
		myWebView=act.findViewById(resourceIDWebview);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setDatabaseEnabled(true);
		myWebView.getSettings().setDatabasePath("/data/data/" + act.getPackageName() + "/databases/" );
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach JsObj under this exact name; adding it before loadUrl lets the first
		// loaded page see it.
		myWebView.addJavascriptInterface(JsObj, "com.prisarix.JsInterface");
		myWebView.loadUrl(htmlFileName);
		return myWebView;
	}
	
}
