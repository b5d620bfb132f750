/*
 * Fetches a text reply from a remote page for the calling app and splits it into parts.
 * GetUrlOfNew builds the request from the activity's package name and opens the connection. It
 * hands the response stream to getStringFromStream, which reads all of it as UTF-8. The connection
 * is disconnected in finally whether the read succeeds or not.
 */
package com.prisarix;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdWebRequest {
 	public void GetUrlOfNew(Activity act) {
 		String[] arr = null;
      
 		 String packageName = act.getPackageName();
 		HttpURLConnection urlConnection = null;
 		try {
 			// The package name is appended to the query unencoded, so each app sends its own
 			// identifier.
 			URL url = new URL("http://adserver.example/games/gameNameNew.asp?appName="+packageName);
 			urlConnection = (HttpURLConnection) url.openConnection();
 			String resp=getStringFromStream(urlConnection.getInputStream());
 			   // The reply is cut on the literal marker "_split_"; a reply without the marker
 			   // gives a one-element array.
 			   arr = resp.split("_split_");
 			  
 		
 		} catch (Exception ee) {
 			ee.printStackTrace();
 		} finally {
 			if (urlConnection != null)
 				urlConnection.disconnect();
 		}
 	  
 	}
	String getStringFromStream(InputStream stream) {
 		Reader is = null;
 		int charRead;
 		char[] inputBuffer = new char[1024];
 		StringBuilder text = new StringBuilder();
 		try {
 			is = new InputStreamReader(stream, "UTF-8");
 		} catch (UnsupportedEncodingException e) {
 			e.printStackTrace();
 		}
 		while (true) {
 			try {
 				// Reads up to 1024 chars at a time. read returns -1 at end of stream, which ends
 				// the loop below; an IOException also ends it and keeps what was already read.
 				charRead = is.read(inputBuffer, 0, 1024);
 			} catch (IOException e) {
 				e.printStackTrace();
 				break;
 			}
 			if (charRead < 0) {
 				break;
 			}
 			text.append(inputBuffer, 0, charRead);
 		}
 		return text.toString();
 	}

}
