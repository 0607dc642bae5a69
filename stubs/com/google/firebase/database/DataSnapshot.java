/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): the value at a location
   at one moment. Values come out as Firebase gives them (Map, List, Long, Double, String, Boolean)
   or mapped to a class of the app. */
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, Object value, String orderBy) {
        this.ref = ref;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return ClassMapper.toPlain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        // Unchecked: a primitive class such as boolean.class (Kotlin's Boolean::class.java) gets its
        // boxed value.
        return (T) ClassMapper.convert(ClassMapper.toPlain(value), valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        ParameterizedType type = (ParameterizedType) typeIndicator.getClass().getGenericSuperclass();
        return (T) ClassMapper.convert(ClassMapper.toPlain(value), type.getActualTypeArguments()[0]);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node, null);
    }

    /** In key order, or by the ordering child when the snapshot comes from orderByChild. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(value instanceof Map)) return children;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            entries.sort(Comparator.comparing((Map.Entry<String, Object> e) -> orderedValue(e.getValue()), DataSnapshot::compareValues)
                    .thenComparing(Map.Entry::getKey, FirebaseDatabase.KEY_ORDER));
        }
        for (Map.Entry<String, Object> entry : entries) {
            children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue(), null));
        }
        return children;
    }

    private Object orderedValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Firebase's order of values: none, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
