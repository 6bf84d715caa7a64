/*
 * Handles the consent form closing in one of two ways, chosen by kind. Kind 0 expects an
 * AdActivity target and loads the banner when ads may be requested. Any other kind expects a
 * SettingsActionListener target and shows a dialog only if the form reported an error.
 */
package app.billing;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.settings.SettingsActionListener;

import app.dialog.DialogUtil;

public final class ConsentResultListener implements ConsentForm.OnConsentFormDismissedListener
{
	@Override public final void onConsentFormDismissed(FormError formError)
	{
		switch (kind)
		{
		case 0:
			// load the banner once ads may be requested
			if (((AdActivity) target).consentInformation.canRequestAds())
			{
				((AdActivity) target).loadBannerAd();
			}
			break;

		default:
			if (formError != null) {
				// Consent gathering failed.
				DialogUtil.showMessage(((SettingsActionListener) target).fragment.activity,
						"Ads privacy policy error: " + formError.getMessage(), null);
			}
			break;
		}
	}

	public final Object target;
	public final int kind;

	public ConsentResultListener(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}
}
