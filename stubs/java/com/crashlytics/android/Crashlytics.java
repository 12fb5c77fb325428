/*
 * Stand-in for Crashlytics (com.crashlytics.android), which is not served. It keeps the user identifier the
 * app sets and reports nothing anywhere.
 */
package com.crashlytics.android;

public class Crashlytics {
    private static Crashlytics instance;

    public final Core core = new Core();

    public Crashlytics() {
        instance = this;
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static class Core {
        public String userIdentifier;

        public void setUserIdentifier(String identifier) {
            userIdentifier = identifier;
        }
    }
}
