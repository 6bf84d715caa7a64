/*
 * Completion callback that loadBannerAd passes to MobileAds.initialize; it does nothing, so the
 * banner load never waits on it.
 */
package app.billing;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener
{
	@Override public final void onInitializationComplete(InitializationStatus initializationStatus) {
		// nothing to do once the ads SDK is initialized
	}
}
