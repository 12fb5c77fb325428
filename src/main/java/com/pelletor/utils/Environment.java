package com.pelletor.utils;

/**
 * The server environment the app talks to. Basic auth is sent to every one but LIVE.
 */
public enum Environment {
    LIVE,
    STAGE
}
