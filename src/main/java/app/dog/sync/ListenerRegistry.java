package app.dog.sync;

import java.util.ArrayList;
import java.util.List;

import collections.n_2;

/**
 * Keeps reference/listener pairs in one static list shared by all users of instance.
 */
public final class ListenerRegistry {

    public static final ListenerRegistry instance = new ListenerRegistry();
    private static final ArrayList<ListenerRegistry.Entry> entries = new ArrayList<>();

    private ListenerRegistry() {
    }

    /**
     * Duplicates are kept; registering the same pair twice stores two entries.
     */
    public final void register(com.google.firebase.database.b_2 reference, e8.h_2 listener) {
        entries.add(new ListenerRegistry.Entry(reference, listener));
    }

    /**
     * Matches on reference alone, so every listener stored under that reference is matched.
     */
    public final void unregister(com.google.firebase.database.b_2 reference) {
        n_2.y(entries, new ReferenceMatcher(reference));
    }

    /**
     * Only empties this list.
     */
    public final void clear() {
        entries.clear();
    }

    /**
     * Returns the live list itself, so callers see later changes and can change it.
     */
    public final List<ListenerRegistry.Entry> getEntries() {
        return entries;
    }

    public static final class Entry {

        private final com.google.firebase.database.b_2 reference;
        private final e8.h_2 listener;

        public Entry(com.google.firebase.database.b_2 reference, e8.h_2 eventListener) {
            this.reference = reference;
            this.listener = eventListener;
        }

        public final e8.h_2 getListener() {
            return this.listener;
        }

        public final com.google.firebase.database.b_2 getReference() {
            return this.reference;
        }

        /**
         * Equal only when both reference and listener match, which keeps hashCode consistent.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ListenerRegistry.Entry)) {
                return false;
            } else {
                ListenerRegistry.Entry entry = (ListenerRegistry.Entry) other;
                if (!de.o_2.c(this.reference, entry.reference)) {
                    return false;
                } else {
                    return de.o_2.c(this.listener, entry.listener);
                }
            }
        }

        @Override
        public int hashCode() {
            return this.reference.hashCode() * 31 + this.listener.hashCode();
        }

        @Override
        public String toString() {
            com.google.firebase.database.b_2 reference = this.reference;
            e8.h_2 listener = this.listener;
            return "CacheEntity(reference=" + reference + ", eventListener=" + listener + ")";
        }
    }
}
