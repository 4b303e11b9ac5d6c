/*
 * Replacement for the OkGo library (com.lzy.okgo): an ordered set of request headers, one value
 * per name.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public synchronized void put(HttpHeaders other) {
        if (other != null && other != this) {
            headers.putAll(other.copy());
        }
    }

    /** A snapshot of the headers in insertion order. */
    public synchronized Map<String, String> copy() {
        return new LinkedHashMap<>(headers);
    }
}
