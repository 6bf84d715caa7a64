// Stand-in for the Huawei IAP entity (com.huawei.hms.iap.entity), which is not served here.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
