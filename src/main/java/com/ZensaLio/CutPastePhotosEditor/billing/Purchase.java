package com.ZensaLio.CutPastePhotosEditor.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned or just bought product, read from the store's purchase data (JSON).
 */
public class Purchase {
    private final String sku;

    Purchase(String json) throws JSONException {
        sku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
