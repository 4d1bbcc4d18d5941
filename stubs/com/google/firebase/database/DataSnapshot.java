// Stand-in for Firebase Realtime Database (not served by Maven Central): a copy of the data at one location.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String s : path.split("/")) {
            if (!s.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
