// Stand-in for Firebase Realtime Database (not served by Maven Central): a location in the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final AtomicLong pushCount = new AtomicLong();

    private final Map<String, Object> root;
    private final List<String> path;

    DatabaseReference(Map<String, Object> root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(path);
        for (String s : pathString.split("/")) {
            if (!s.isEmpty()) segments.add(s);
        }
        return new DatabaseReference(root, segments);
    }

    /** A child with a new key: the time, then a count kept for this process, so keys are unique and sort by time. */
    public DatabaseReference push() {
        return child(String.format("%013d-%06d", System.currentTimeMillis(), pushCount.incrementAndGet()));
    }

    public Task<Void> setValue(Object value) {
        Object stored = copy(value);
        synchronized (root) {
            if (!path.isEmpty()) {
                write(root, 0, stored);
            } else {
                root.clear();
                if (stored instanceof Map) root.putAll(asMap(stored));
            }
        }
        return Tasks.forResult(null);
    }

    /** Posts to the main looper a snapshot of the data here (none if absent, or if this is an empty root). */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node = root;
        synchronized (root) {
            for (String s : path) node = node instanceof Map ? asMap(node).get(s) : null;
            node = copy(node);
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Sets path[index..] under parent; a null value removes it, and emptied parents are removed too. */
    private void write(Map<String, Object> parent, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) parent.remove(key);
            else parent.put(key, value);
            return;
        }
        Object child = parent.get(key);
        if (!(child instanceof Map)) {
            if (value == null) return;
            parent.put(key, child = new LinkedHashMap<String, Object>());
        }
        write(asMap(child), index + 1, value);
        if (asMap(child).isEmpty()) parent.remove(key);
    }

    /** Deep copy: maps become LinkedHashMaps without null or empty entries (an empty map becomes null), lists ArrayLists. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = copy(e.getValue());
                if (v != null) copy.put(String.valueOf(e.getKey()), v);
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object v : (List<?>) value) copy.add(copy(v));
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }
}
