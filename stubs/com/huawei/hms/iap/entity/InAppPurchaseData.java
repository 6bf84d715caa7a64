// Stand-in for the Huawei IAP entity (com.huawei.hms.iap.entity), which is not served here: the fields the app
// reads from the purchase JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

    public interface PurchaseState {
        int INITIALIZED = Integer.MIN_VALUE;
        int PURCHASED = 0;
        int CANCELED = 1;
        int REFUNDED = 2;
        int PENDING = 3;
    }

    private final int purchaseState;
    private final String orderID;
    private final long purchaseTime;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        purchaseState = object.optInt("purchaseState", PurchaseState.INITIALIZED);
        orderID = object.optString("orderId", null);
        purchaseTime = object.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderID() {
        return orderID;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
