/*
 * Sends this app's package name to a fixed server and splits the text reply on "_split_". The
 * first three parts become the arguments of the page's setImageAndHtml function. The request runs
 * on the caller's thread; only the script call is posted to the WebView.
 */
package com.BrivaNex;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyWebRequest {
    public void GetUrlOfNew(MainActivity act) {
        String appName = act.getPackageName();
        HttpURLConnection urlConnection = null;
        URL url = null ;
        try {
            url = new URL("http://data.example/games/gameNameNew.asp?appName=" + appName);
            urlConnection = (HttpURLConnection) url.openConnection();
            String result = getStringFromStream(urlConnection.getInputStream());
            final String[] resultParts = result.split("_split_");
            act.webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each part is pasted into the script as-is, so it must already be a valid
                        // JavaScript expression. If the reply has fewer than three parts, the
                        // index error is swallowed and nothing is called.
                        act.webView.loadUrl("javascript:setImageAndHtml(" + resultParts[0] + "," + resultParts[1] + "," + resultParts[2] +")");
                    }
                    catch(Exception ex)
                    {
                    }
                }
            });
        } catch(Exception e) {
           e.printStackTrace();
        } finally {
            // Runs after both success and failure, so the connection is always released.
            if (null != urlConnection)
                urlConnection.disconnect();
        }
    }

    /**
     * Decodes the whole stream as UTF-8 into one string. Each read takes at most 1024 chars, so a
     * 2500-char reply needs at least three reads before read returns -1.
     */
    String getStringFromStream(InputStream stream) {
        int n = 0;
        char[] buffer = new char[1024];
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        StringWriter writer = new StringWriter();
        while (true) {

            try {
            	 n = reader.read(buffer, 0, 1024);
            } catch (IOException e) {
                e.printStackTrace();
                // a failed read would fail again on every pass; keep what was read so far
                break;
            }
			if (n < 0)
				break;
			writer.write(buffer, 0, n);
		}
		return writer.toString();
	}
}
