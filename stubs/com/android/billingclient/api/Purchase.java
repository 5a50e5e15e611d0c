// Stand-in for Play Billing's Purchase: a = getProducts(), b = getPurchaseState() (1 purchased,
// 2 pending), c() = getPurchaseToken(), field c = the purchase's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }

    public ArrayList a() {
        ArrayList products = new ArrayList();
        String productId = c.optString("productId");
        if (!productId.isEmpty()) {
            products.add(productId);
        }
        return products;
    }

    public int b() {
        return c.optInt("purchaseState");
    }

    public String c() {
        return c.optString("purchaseToken");
    }
}
