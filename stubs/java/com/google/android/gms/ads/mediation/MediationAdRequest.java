/*
 * Stand-in for Google Mobile Ads' MediationAdRequest (the custom event is handed one; the app reads nothing of it).
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
