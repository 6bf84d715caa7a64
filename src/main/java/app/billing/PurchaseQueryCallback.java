/*
 * Receives HMS task results for BillingActivity: a product-query success copies the first
 * product's name and price into hmsPurchaseState, and a failure is inspected but changes no state.
 */
package app.billing;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

import purchase.PurchaseInfo;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Handles the result of the HMS product query; only the first product is used.
 */
public final class PurchaseQueryCallback implements OnSuccessListener, OnFailureListener
{
	public final BillingActivity activity;

	public PurchaseQueryCallback(BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result)
	{
		// The cast expects the success result of obtainProductInfo. A null or empty list leaves
		// the state untouched, and the break keeps only the first product.
		List<ProductInfo> products = ((ProductInfoResult) result).getProductInfoList();
		if (products != null && products.size() > 0)
		{
			for (ProductInfo product : products)
			{
				// remember name and price of the product for the HMS purchase state
				PurchaseInfo purchaseState = activity.hmsPurchaseState;
				purchaseState.productName = product.getProductName();
				purchaseState.price = product.getPrice();
				break;
			}
		}
	}

	@Override
	public final void onFailure(Exception ex)
	{
		if (ex instanceof IapApiException)
		{
			IapApiException iapException = (IapApiException) ex;
			Status status = iapException.getStatus();
			if (status.getStatusCode() != 60050)
			{
				// other failures are not reported any further
			}
		}
	}
}
