// Stand-in for Firebase Realtime Database (not served by Maven Central): a location in the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    // Push keys: 8 chars of time then 12 random chars, from an alphabet in ASCII order, so keys sort by time.
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    private final FirebaseDatabase db;
    private final String[] path;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        for (String s : pathString.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return new DatabaseReference(db, segments.toArray(new String[0]));
    }

    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public Task<Void> setValue(Object value) {
        Object stored = normalize(value);
        synchronized (db.lock) {
            if (path.length == 0) {
                db.root.clear();
                if (stored instanceof Map) {
                    db.root.putAll(asMap(stored));
                }
            } else {
                write(db.root, 0, stored);
            }
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (db.lock) {
            Object node = db.root;
            for (String s : path) {
                node = node instanceof Map ? asMap(node).get(s) : null;
            }
            if (node instanceof Map && asMap(node).isEmpty()) {
                node = null;  // only the root can be an empty map: no data there
            }
            snapshot = new DataSnapshot(getKey(), DataSnapshot.freeze(node));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Sets path[index..] under parent; a null value removes it, and emptied parents are removed too. */
    private void write(Map<String, Object> parent, int index, Object value) {
        String key = path[index];
        if (index == path.length - 1) {
            if (value == null) {
                parent.remove(key);
            } else {
                parent.put(key, value);
            }
            return;
        }
        Object child = parent.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new LinkedHashMap<String, Object>();
            parent.put(key, child);
        }
        Map<String, Object> childMap = asMap(child);
        write(childMap, index + 1, value);
        if (childMap.isEmpty()) {
            parent.remove(key);
        }
    }

    /** Copies a value into storage form: maps become LinkedHashMaps, whole numbers Long, floats Double. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) {
                    copy.put(String.valueOf(e.getKey()), v);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object v : (List<?>) value) {
                copy.add(normalize(v));
            }
            return copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        StringBuilder key = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            key.append(PUSH_CHARS.charAt((int) ((now >>> (6 * i)) % 64)));
        }
        if (sameTime) {
            // Same millisecond: increment the previous random part so keys stay unique and ordered.
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        } else {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        for (int r : lastRandom) {
            key.append(PUSH_CHARS.charAt(r));
        }
        return key.toString();
    }
}
