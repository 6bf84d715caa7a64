/*
 * Stand-in for Google's User Messaging Platform (UMP, not served here). One ConsentInformation per
 * process. Consent is not required: an info update always succeeds with NOT_REQUIRED, so no form is
 * ever shown and the dismissal listeners get ConsentControl.formError (null unless a test sets one).
 * Callbacks arrive on the main looper, as with the SDK.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform
{
	private static ConsentInformation consentInformation;

	private UserMessagingPlatform()
	{
	}

	public static synchronized ConsentInformation getConsentInformation(Context context)
	{
		if (consentInformation == null) {
			consentInformation = new Info();
		}
		return consentInformation;
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
	{
		post(() -> listener.onConsentFormDismissed(ConsentControl.formError));
	}

	public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
	{
		post(() -> listener.onConsentFormDismissed(ConsentControl.formError));
	}

	static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static final class Info implements ConsentInformation
	{
		private int consentStatus = ConsentStatus.UNKNOWN;

		@Override
		public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
				OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure)
		{
			// params and onFailure are never read, so the status is always NOT_REQUIRED; the SDK
			// fetches it from its server, where it can be REQUIRED or the update can fail.
			consentStatus = ConsentStatus.NOT_REQUIRED;
			post(onSuccess::onConsentInfoUpdateSuccess);
		}

		@Override
		public boolean canRequestAds()
		{
			return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
		}
	}
}
