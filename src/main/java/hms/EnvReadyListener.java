/*
 * Success callback for an HMS environment check. It only logs the returned code through DebugLog,
 * so a success alone changes no UI and starts no purchase.
 */
package hms;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

import app.billing.BillingActivity;

import pl.velleto.photex.tools.DebugLog;

/** Success of the HMS isEnvReady() check: in-app purchases are supported and the user is logged in. */
public final class EnvReadyListener implements OnSuccessListener<IsEnvReadyResult>
{
	public final BillingActivity purchaseManager;
	public final boolean showErrorMessage;

	public EnvReadyListener(BillingActivity purchaseManager, boolean showErrorMessage)
	{
		this.purchaseManager = purchaseManager;
		this.showErrorMessage = showErrorMessage;
	}

	@Override
	public final void onSuccess(IsEnvReadyResult result)
	{
		DebugLog.log("iap: HMS environment ready, return code: " + result.getReturnCode());
	}
}
