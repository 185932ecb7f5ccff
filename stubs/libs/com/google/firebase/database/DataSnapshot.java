// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database), which is not
// served: an unchanging copy of one node of the in-memory tree. Children come in key order (integer keys
// first, by value), and getValue(Class) maps the node with Jackson, as the real one maps it to a bean.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.USE_LONG_FOR_INTS, true);

    private final String key;
    private final Object value;

    /** value is a copy of the node: a HashMap per inner node, a String, Long, Double or Boolean per leaf, or null. */
    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        try {
            return MAPPER.convertValue(value, valueType);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            List<String> keys = new ArrayList<>();
            for (Object childKey : map.keySet()) {
                keys.add((String) childKey);
            }
            keys.sort(DataSnapshot::compareKeys);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, map.get(childKey)));
            }
        }
        return children;
    }

    private static int compareKeys(String a, String b) {
        Long x = asInteger(a);
        Long y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Long asInteger(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
