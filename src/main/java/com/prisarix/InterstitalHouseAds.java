/*
 * Shows a full-screen promotional page in a WebView and decides what happens to links clicked in
 * it. SetHousePage loads the page for this app when a network is active and otherwise finishes the
 * activity. SetGoToURLForWebview installs a client that sends every link through GoToByURL, which
 * closes the activity, hands the link to an outside viewer, or loads it in place. ExitIfHousePage
 * finishes the activity while the view still shows that page or a google.com address.
 */
package com.prisarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InterstitalHouseAds {

	/**
	 * The package name is appended to this prefix to form the page address; ExitIfHousePage
	 * matches against the prefix alone.
	 */
	public static String pageURL="http://www.adserver.example/games/gamenameImage2.asp?appName=";
	
	public static void ExitIfHousePage(WebView wv,Activity act) {

		if (wv.getUrl().contains(pageURL)
				|| wv.getUrl().contains("google.com")) {

			act.finish();
		}
	}

	public static void SetHousePage(WebView wv,Activity act) {

		String urlToGo = pageURL+act.getPackageName();

		if (isNetworkAvailable(act)) {
			wv.loadUrl(urlToGo);
		} else {
			act.finish();
		}
	}

	private static boolean isNetworkAvailable(Activity act) {
		ConnectivityManager connectivityManager = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Only checks that some network is reported as active, not that it is connected.
		return activeNetworkInfo != null;
	}
	public static boolean IsInURL(String url) {
		if (url.contains(".com/"))
			return true;

		return false;
	}

	public static boolean GoToByURL(String url,final WebView wv,final Activity act) {
		// Checked before google.com, so a google.com link containing index.html also just closes
		// the activity.
		if ( url.contains("index.html")
				&& url.contains(".com/")) {
			act.finish();
			return true;

		}
		;
		if ( url.contains("google.com")) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			act.startActivity(intent);
			return true;
		}

		wv.loadUrl(url);

		return true;
	}

	public static void SetGoToURLForWebview(final WebView wv,final Activity act) {
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				InterstitalHouseAds.GoToByURL(url,view,act);
				// Returning true tells the WebView the link is handled here, so it never loads it
				// by itself; GoToByURL does any loading.
				return true;
			}
			@Override 	
			public void onPageStarted(WebView view, String url, Bitmap favicon){
		 
				
			}

		});
	}
}
