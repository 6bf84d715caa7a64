/*
 * Stand-in for Google's User Messaging Platform (UMP, not served here): the consent form listener.
 */
package com.google.android.ump;

public interface ConsentForm
{
	interface OnConsentFormDismissedListener
	{
		void onConsentFormDismissed(FormError formError);
	}
}
