// Stand-in for the Huawei IAP client (com.huawei.hms.iap), which is not served here. It answers from the store
// that IapControl holds: empty unless a caller adds a product or an owned purchase, so the user stays unpaid.
// The purchase screen is an intent started for a result; its answer is read by parsePurchaseResultInfoFromIntent.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class IapClient {

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always ready with code 0; the SDK can fail this task, for example when no HUAWEI ID is
        // signed in.
        return success(new IsEnvReadyResult(0));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The request's price type is ignored, so every owned purchase comes back; the SDK returns
        // only those of the requested type.
        return success(new OwnedPurchasesResult(new ArrayList<>(IapControl.ownedData), new ArrayList<>(IapControl.ownedSignatures)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        for (String id : req.getProductIds()) {
            if (IapControl.products.containsKey(id)) found.add(IapControl.products.get(id));
        }
        return success(new ProductInfoResult(found));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        TaskCompletionSource<PurchaseIntentResult> source = new TaskCompletionSource<>();
        if (!IapControl.products.containsKey(req.getProductId())) {
            source.setException(new IapApiException(new Status(60003, "product invalid", null)));
        } else {
            Intent screen = new Intent(IapControl.ACTION_PURCHASE).putExtra("productId", req.getProductId());
            source.setResult(new PurchaseIntentResult(new Status(0, "success", screen)));
        }
        return source.getTask();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) return new PurchaseResultInfo(-1, null, null, "no result");
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"), data.getStringExtra("errMsg"));
    }

    private static <T> Task<T> success(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
