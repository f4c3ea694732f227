package com.ZensaLio.CutPastePhotosEditor.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What one inventory query found: owned products and product details, by sku.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();
    final Map<String, SkuDetails> details = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
