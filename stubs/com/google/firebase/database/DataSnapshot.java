// Stand-in for Firebase Realtime Database (not served by Maven Central): an immutable copy of the data
// at one location.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
                childKey = s;
            }
        }
        return new DataSnapshot(childKey, node);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        if (value instanceof Number && !type.isInstance(value)) {
            Number n = (Number) value;
            if (type == Long.class) return type.cast(n.longValue());
            if (type == Integer.class) return type.cast(n.intValue());
            if (type == Double.class) return type.cast(n.doubleValue());
            if (type == Float.class) return type.cast(n.floatValue());
        }
        return type.cast(value);
    }

    /** Deep, unmodifiable copy of a stored node. */
    static Object freeze(Object node) {
        if (node instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put(String.valueOf(e.getKey()), freeze(e.getValue()));
            }
            return Collections.unmodifiableMap(copy);
        }
        if (node instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object v : (List<?>) node) {
                copy.add(freeze(v));
            }
            return Collections.unmodifiableList(copy);
        }
        return node;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
