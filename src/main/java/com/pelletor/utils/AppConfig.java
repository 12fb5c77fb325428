package com.pelletor.utils;

/**
 * Where the app's server is. The base URL is a setting (system property pelletor.baseUrl), so that runs and
 * tests point it at the server they use; the maps endpoint is pelletor.mapsUrl (the base URL unless set); the
 * environment is pelletor.environment, LIVE unless set.
 */
public class AppConfig {

    public static Environment environment = Environment.valueOf(System.getProperty("pelletor.environment", "LIVE"));

    public static String getBaseUrl() {
        return System.getProperty("pelletor.baseUrl");
    }

    public static String getMapsUrl() {
        return System.getProperty("pelletor.mapsUrl", getBaseUrl());
    }
}
