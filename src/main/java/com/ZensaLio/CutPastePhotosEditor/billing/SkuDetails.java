package com.ZensaLio.CutPastePhotosEditor.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it (JSON): id, title and price.
 */
public class SkuDetails {
    final String sku;
    private final String title;
    private final String price;

    SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        title = o.getString("title");
        price = o.getString("price");
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
