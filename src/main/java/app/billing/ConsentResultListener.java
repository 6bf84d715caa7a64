package app.billing;

import consent.ConsentInfoListener;
import consent.ConsentFormError;

import app.settings.SettingsActionListener;

import ui.DialogUtil;

public final class ConsentResultListener implements ConsentInfoListener
{
	@Override public final void onConsentResult(ConsentFormError formError)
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
				DialogUtil.show(((SettingsActionListener) target).fragment.activity,
						"Ads privacy policy error: " + formError.message, null);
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
