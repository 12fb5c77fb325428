/*
 * Stand-in for MoPub's MoPubErrorCode.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    UNSPECIFIED
}
