/*
 * Stand-in for Firebase Realtime Database: an in-memory database, client and server in one. One
 * process-wide tree of maps holds String, Long, Double and Boolean leaves; writes change it at once,
 * and value listeners are called on the main looper, on attach and after each change of the value
 * they watch. There is no network, no persistence and no security rules.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Children sort as Firebase sorts keys: 32-bit integer keys first by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Nothing is written to disk here. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    // ---- the tree ----

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.charAt(0) == '0' || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A copy of the stored value at path, or null. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Sets the stored form at each path (null removes), then tells the listeners. */
    synchronized void write(Map<String, Object> values) {
        // Paths are put one after another, so where one path lies under another the later write
        // wins; real Firebase instead rejects an update whose paths overlap and throws
        // DatabaseException.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            for (String path : values.keySet()) {
                if (related(path, registration.query.path)) {
                    Object now = registration.query.view(read(registration.query.path));
                    if (!equal(now, registration.last)) {
                        registration.last = now;
                        deliver(registration, now);
                    }
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        String[] keys = segments(path);
        if (keys.length == 0) {
            // A non-map value set at the root leaves an empty tree here, while real Firebase can
            // store a plain value at the root.
            root = value instanceof Map ? (TreeMap<String, Object>) value : newNode();
            return;
        }
        TreeMap<String, Object> node = root;
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof TreeMap)) {
                if (value == null) return;
                child = newNode();
                node.put(keys[i], child);
            }
            parents.add(node);
            node = (TreeMap<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
            // a location left without children no longer exists
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys[i]);
                node = parents.get(i);
            }
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> copy = newNode();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    // ---- listeners ----

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registration.last = query.view(read(query.path));
        registrations.add(registration);
        deliver(registration, registration.last);
    }

    /** Removes every registration of the listener at the query's location, whatever its ordering. */
    synchronized void removeListener(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path));
    }

    synchronized void readOnce(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.ref(), query.view(read(query.path)), query.orderBy);
        post(() -> listener.onDataChange(snapshot));
    }

    private void deliver(Registration registration, Object value) {
        DataSnapshot snapshot = new DataSnapshot(registration.query.ref(), value, registration.query.orderBy);
        post(() -> {
            boolean attached;
            synchronized (this) {
                attached = registrations.contains(registration);
            }
            if (attached) registration.listener.onDataChange(snapshot);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- push keys: 8 characters of time, 12 random ones, in sortable order ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) lastRandom[i]++;
        } else {
            lastPushTime = now;
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        }
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }
}
