/*
 * Adds the AdMob banner and the ads consent request on top of the billing activity, and handles
 * the result of the media permission request. requestConsentInfo stores the ConsentInformation
 * that ConsentResultListener reads when the form closes, so it has to run first. That listener
 * then calls loadBannerAd once ads may be requested. loadBannerAd runs its body at most once per
 * activity, guarded by adsInitialized, and the banner view it creates is destroyed in onDestroy.
 */
package app.billing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.ump.ConsentRequestParameters;


import callbacks.ConsentSuccessListener;

import callbacks.ConsentFailureListener;

import dialogs.DialogCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pl.velleto.photex.R;

import app.dialog.DialogUtil;

public abstract class AdActivity extends BillingActivity
{
	/**
	 * Created by loadBannerAd and added to the adContainer layout; it stays null until then, hence
	 * the null check in onDestroy.
	 */
	public AdView adView;
	public ConsentInformation consentInformation;
	public Handler consentHandler;
	/**
	 * Flipped to true by the first loadBannerAd call; getAndSet checks and sets in one atomic
	 * step, so every later call returns early.
	 */
	public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
	public static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// region Lifecycle methods
	// ==========================================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Skipped when loadBannerAd never ran; otherwise destroy releases the banner's resources
		// together with the activity.
		if (adView != null)
			adView.destroy();

		// clear pending runnables
		if (consentHandler != null)
			consentHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() // and also first call after create
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	/** Handle the media permission request to user */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 1000 is handled; results for other codes reach the superclass above
		// and nothing else.
		switch (requestCode)
		{
			case 1000:
				// An empty grantResults array, which Android returns when the request was
				// interrupted, counts as a denial, so the user sees the message and the flag is
				// set to false.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setMediaPermission(true);
				}
				else
				{
					// permission denied, boo! Disable the functionality that depends on this permission.
					DialogUtil.showMessage(this, getString(R.string.permission_not_granted), new DialogCallback(this, 14));
					setMediaPermission(false);
				}
				break;
		}
	}
	// endregion

	// region Purchase / In app billing logic (with AdMob support)
	// ==========================================================================================================
	/** call this to load Ads banner to layout */
	public final void loadBannerAd()
	{
		if (adsInitialized.getAndSet(true))
			return; // already worked on

		// Initialize the AdMob SDK
		MobileAds.initialize(this, new AdsInitListener());
		// findViewById needs R.id.adContainer in the current content view; without it the
		// container is null and addView below throws.
		LinearLayout adContainerView = findViewById(R.id.adContainer);

		// Create a new AdView as the banner.
		adView = new AdView(context);
		adView.setAdSize(AdSize.LARGE_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		adContainerView.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Notify the client to display the ad
		adContainerView.setVisibility(View.VISIBLE);
	}

	/** stores the media permission state and broadcasts it when granted */
	public final void setMediaPermission(boolean granted)
	{
		// Stored in a static field, so every activity sees it; a denial only clears the flag and
		// sends no broadcast.
		BaseActivity.mediaPermission = granted;
		if (granted)
		{
			Intent intent = new Intent("ACTION_PERMISSIONS");
			intent.putExtra("EVENT", 200);
			intent.putExtra("key_name", "android.permission.CAMERA");
			intent.putExtra("key_read", true);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	/** call this to request for Ads consent (approval) */
	public final void requestConsentInfo()
	{
		ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
		paramsBuilder.setAdMobAppId("ca-app-pub-0000000000000000~0000000000");
		ConsentRequestParameters params = paramsBuilder.build();

		// Kept in a field because ConsentResultListener calls canRequestAds on it when the form
		// closes; the update result goes to ConsentSuccessListener or ConsentFailureListener with
		// the kind values given here.
		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(this, params, new ConsentSuccessListener(this, 13), new ConsentFailureListener(25));
	}
	// endregion


}
