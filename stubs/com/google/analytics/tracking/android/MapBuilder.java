// Stand-in for Google Analytics v3's MapBuilder (not served by any registry): builds the hit's
// parameter map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<String, String>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value == null ? null : String.valueOf(value));
    }

    public static MapBuilder createTransaction(String id, String affiliation, Double revenue, Double tax,
                                               Double shipping, String currencyCode) {
        return new MapBuilder().set("&t", "transaction").set("&ti", id).set("&ta", affiliation)
                .set("&tr", String.valueOf(revenue)).set("&tt", String.valueOf(tax))
                .set("&ts", String.valueOf(shipping)).set("&cu", currencyCode);
    }

    public static MapBuilder createItem(String id, String name, String sku, String category, Double price,
                                        Long quantity, String currencyCode) {
        return new MapBuilder().set("&t", "item").set("&ti", id).set("&in", name).set("&ic", sku)
                .set("&iv", category).set("&ip", String.valueOf(price)).set("&iq", String.valueOf(quantity))
                .set("&cu", currencyCode);
    }

    public MapBuilder set(String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
