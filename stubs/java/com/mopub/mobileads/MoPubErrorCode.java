/*
 * Stand-in for MoPub's MoPubErrorCode.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    UNSPECIFIED
}
