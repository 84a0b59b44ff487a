package com.fenbero.coalie.webapi;

import retrofit.RestAdapter;

public class EnvironmentConfig {
    public String getBaseUrl() {
        return local("https://app.sportsbooking.example/web_services/");
    }

    /**
     * When the system property coalie.server is set (for example "http://127.0.0.1:8080"), gives
     * url with its scheme, host and port replaced by it, path and query kept; unset, url stands.
     */
    public static String local(String url) {
        String server = System.getProperty("coalie.server");
        if (server == null || server.isEmpty()) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    // requests carry passwords and tokens, so they are not logged
    public RestAdapter.LogLevel getRetrofitLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }
}
