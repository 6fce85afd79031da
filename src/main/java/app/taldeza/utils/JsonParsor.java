/*
 * Fetches a URL over HTTP and parses the whole body, read as UTF-8, into one JSONObject. An error
 * status such as 404 makes getInputStream throw an IOException, which reaches the caller.
 */
package app.taldeza.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsor {

	public JSONObject getJSONFromUrl(String url) throws JSONException, IOException {
		StringBuilder json = new StringBuilder();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// readLine drops line endings, so one is added back. JSON ignores whitespace between
			// tokens.
			json.append(line).append('\n');
		}
		reader.close();
		conn.disconnect();
		// Throws JSONException if the body is not a single JSON object, for example a top-level
		// array.
		return new JSONObject(json.toString());
	}
}
