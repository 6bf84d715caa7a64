/*
 * Consent-information failure callback: it writes the FormError's message to the debug log and
 * does nothing else, whichever kind it was built with.
 */
package callbacks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import pl.velleto.photex.tools.DebugLog;

/**
 * Consent info update failed: the error is logged (kind 25 ads, 27 settings).
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener
{
	public final int kind;

	public ConsentFailureListener(int kind)
	{
		this.kind = kind;
	}

	@Override
	public final void onConsentInfoUpdateFailure(FormError formError)
	{
		DebugLog.log(formError.getMessage());
	}
}
