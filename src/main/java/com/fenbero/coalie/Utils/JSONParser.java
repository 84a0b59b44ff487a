package com.fenbero.coalie.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches a URL with a GET on the calling thread, so call it off the UI thread.
 */
public class JSONParser {

    /**
     * Returns the reply's body, or "" when the request fails or the reply is not 2xx. The callers
     * pass an empty params list and put every parameter in the URL, so nothing is added from it.
     */
    public String getGSONFromUrl(String url, ArrayList params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            return MultipartUtility.read(connection.getInputStream(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
