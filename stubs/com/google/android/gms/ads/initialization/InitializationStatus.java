/*
 * Stand-in for the Google Mobile Ads SDK (not served here): status passed when initialization ends.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
