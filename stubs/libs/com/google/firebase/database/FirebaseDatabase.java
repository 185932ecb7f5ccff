// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database), which is not
// served: a small working database held in memory, one tree per process, with no server behind it. A
// node is a map of children; a leaf is a String, Long, Double or Boolean. Writes go through
// DatabaseReference.setValue (a bean or list is turned into the tree that Jackson makes of it); value
// listeners hear on the main thread, as the real ones do.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized void set(List<String> path, Object value) {
        Object node;
        try {
            node = toTree(DataSnapshot.MAPPER.readValue(DataSnapshot.MAPPER.writeValueAsBytes(value), Object.class));
        } catch (IOException e) {
            throw new DatabaseException("Failed to write the value at /" + String.join("/", path), e);
        }
        root = withChild(root, path, 0, node);
        for (Registration registration : registrations) {
            if (startsWith(registration.path, path) || startsWith(path, registration.path)) {
                deliver(registration);
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        deliver(registration);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.path.equals(path));
    }

    /** Posts the node's current value to the listener, unless it is removed before the post runs. */
    private void deliver(Registration registration) {
        Object node = root;
        for (String segment : registration.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, copy(node));
        main.post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private static Object withChild(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? castMap(node) : new LinkedHashMap<>();
        String key = path.get(index);
        Object child = withChild(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Lists become nodes with index keys, as the real database keeps arrays; empty nodes disappear. */
    private static Object toTree(Object value) {
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toTree(list.get(i));
                if (child != null) {
                    node.put(String.valueOf(i), child);
                }
            }
        } else {
            return value;
        }
        return node.isEmpty() ? null : node;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = new ArrayList<>(path);
            this.listener = listener;
        }
    }
}
