/*
 * Callback for a successful consent-information update. For kind 13 it hands the form step to the
 * UMP library, which shows the form only when consent is still required; every other kind does
 * nothing.
 */
package callbacks;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.billing.ConsentResultListener;

/**
 * Consent info update succeeded. Kind 13 (AdActivity.requestConsentInfo): show the consent form
 * if one is required; its dismissal goes to ConsentResultListener kind 0, which loads the banner.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener
{
	public final Object target;
	public final int kind;

	public ConsentSuccessListener(Object target, int kind)
	{
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final void onConsentInfoUpdateSuccess()
	{
		// target must be an Activity for kind 13, or the cast below throws ClassCastException; the
		// same target goes on to the result listener.
		if (kind == 13) {
			UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) target, new ConsentResultListener(target, 0));
		}
	}
}
