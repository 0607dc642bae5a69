/*
 * Keeps a process-wide list of database references, each paired with the ValueEventListener given
 * for it, so they can be looked up or dropped later. The list is static and shared through the
 * single instance: register appends, unregister removes by reference only, and clear empties it.
 * Nothing here attaches listeners to the database or detaches them.
 */
package app.dog.sync;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;

public final class ListenerRegistry {

    public static final ListenerRegistry instance = new ListenerRegistry();
    private static final ArrayList<ListenerRegistry.Entry> entries = new ArrayList<>();

    private ListenerRegistry() {
    }

    /**
     * Duplicates are kept: registering the same pair twice stores two equal entries.
     */
    public final void register(DatabaseReference reference, ValueEventListener listener) {
        entries.add(new ListenerRegistry.Entry(reference, listener));
    }

    public final void unregister(DatabaseReference reference) {
        // Removes every entry whose reference equals the given one, whatever its listener, using
        // ReferenceMatcher as the test.
        CollectionsKt.removeAll(entries, new ReferenceMatcher(reference));
    }

    public final void clear() {
        entries.clear();
    }

    public final List<ListenerRegistry.Entry> getEntries() {
        // Returns the live list rather than a copy, so callers see later changes.
        return entries;
    }

    public static final class Entry {

        private final DatabaseReference reference;
        private final ValueEventListener listener;

        public Entry(DatabaseReference reference, ValueEventListener eventListener) {
            this.reference = reference;
            this.listener = eventListener;
        }

        public final ValueEventListener getListener() {
            return this.listener;
        }

        public final DatabaseReference getReference() {
            return this.reference;
        }

        /**
         * Two entries are equal only when both their references and their listeners are equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ListenerRegistry.Entry)) {
                return false;
            } else {
                ListenerRegistry.Entry entry = (ListenerRegistry.Entry) other;
                if (!Intrinsics.areEqual(this.reference, entry.reference)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.listener, entry.listener);
                }
            }
        }

        @Override
        public int hashCode() {
            return this.reference.hashCode() * 31 + this.listener.hashCode();
        }

        @Override
        public String toString() {
            DatabaseReference reference = this.reference;
            ValueEventListener listener = this.listener;
            return "CacheEntity(reference=" + reference + ", eventListener=" + listener + ")";
        }
    }
}
