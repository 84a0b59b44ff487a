package com.fenbero.coalie.webapi;

import retrofit.RestAdapter;

public class EnvironmentConfig {
    public String getBaseUrl() {
        return "https://app.sportsbooking.example/web_services/";
    }

    // requests carry passwords and tokens in the query string, so they are not logged
    public RestAdapter.LogLevel getRetrofitLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }
}
