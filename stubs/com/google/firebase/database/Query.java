/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): a location, optionally
   ordered by a child and filtered to one value of it. */
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderBy;
    final Object equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    /**
     * Real Firebase throws IllegalArgumentException when a query already has an ordering; here the
     * new ordering replaces the old one and any equalTo filter is dropped.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Everything is in memory already. */
    public void keepSynced(boolean keepSynced) {
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    /** The part of the stored value at this location that the query selects. */
    @SuppressWarnings("unchecked")
    Object view(Object value) {
        if (equalTo == null) return value;
        if (!(value instanceof Map)) return null;
        TreeMap<String, Object> selected = FirebaseDatabase.newNode();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            Object ordered = child.getValue() instanceof Map ? ((Map<String, Object>) child.getValue()).get(orderBy) : null;
            if (equalTo.equals(ordered)) selected.put(child.getKey(), child.getValue());
        }
        return selected.isEmpty() ? null : selected;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Query) || other.getClass() != getClass()) return false;
        Query query = (Query) other;
        return path.equals(query.path) && Objects.equals(orderBy, query.orderBy) && Objects.equals(equalTo, query.equalTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, orderBy, equalTo);
    }
}
