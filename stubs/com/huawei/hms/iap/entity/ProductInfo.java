// Stand-in for the Huawei IAP entity (com.huawei.hms.iap.entity), which is not served here.
package com.huawei.hms.iap.entity;

public class ProductInfo {

    private final String productId;
    private final String productName;
    private final String price;

    public ProductInfo(String productId, String productName, String price) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
