// Control of the Huawei IAP stand-in (not part of the HMS SDK): the store starts empty, with no products and no
// owned purchases, so the user is unpaid. Only a caller's own call (a test) adds a product or an owned purchase,
// or builds the answer the purchase screen would return.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hms.iap.entity.ProductInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IapControl {

    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE";

    static final Map<String, ProductInfo> products = new LinkedHashMap<>();
    static final List<String> ownedData = new ArrayList<>();
    static final List<String> ownedSignatures = new ArrayList<>();

    private IapControl() {
    }

    public static void addProduct(String productId, String productName, String price) {
        products.put(productId, new ProductInfo(productId, productName, price));
    }

    public static void addOwnedPurchase(String inAppPurchaseData, String signature) {
        ownedData.add(inAppPurchaseData);
        ownedSignatures.add(signature);
    }

    public static void reset() {
        products.clear();
        ownedData.clear();
        ownedSignatures.clear();
    }

    /** The result data the purchase screen returns to onActivityResult. */
    public static Intent purchaseResult(int returnCode, String inAppPurchaseData, String signature, String errMsg) {
        return new Intent().putExtra("returnCode", returnCode).putExtra("inAppPurchaseData", inAppPurchaseData)
                .putExtra("inAppDataSignature", signature).putExtra("errMsg", errMsg);
    }
}
