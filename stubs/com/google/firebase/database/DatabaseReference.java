/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): a location in the tree,
   to read, listen to and write. Writes are applied at once; their Tasks complete successfully. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    /** pathString may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        String relative = trim(pathString);
        return new DatabaseReference(database, path.isEmpty() ? relative : relative.isEmpty() ? path : path + "/" + relative);
    }

    /** A new child location under a unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Maps, lists, strings, numbers, booleans and objects of the app's classes; null removes. */
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, ClassMapper.toStored(value)));
        return Tasks.forResult(null);
    }

    /** Each key may be a path below this location; all values are written at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(child(entry.getKey()).path, ClassMapper.toStored(entry.getValue()));
        }
        database.write(values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public String toString() {
        return "memory://database/" + path;
    }

    private static String trim(String pathString) {
        String trimmed = pathString;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }
}
