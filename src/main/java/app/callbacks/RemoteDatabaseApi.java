/*
 * Declares path-addressed operations on the Firebase Realtime Database: writes, removals, one-shot
 * and continuous reads, child listeners, time and option queries, transactions and connection
 * control. Most calls name a path, often with a key or child. Results come back through
 * BooleanResultCallback, ValueEventHandler, ChildEventHandler, OnOkCallback or CompletionCallback.
 */
package app.callbacks;

import java.util.Map;

import app.dog.sync.OnOkCallback;
import com.google.firebase.database.DatabaseReference;

public interface RemoteDatabaseApi {
    public void updateWithPath(String path, String key, Map<String, Object> updates);

    public void setMap(String path, String key, Map<String, Object> map);

    public void pushValue(String path, Map<String, Object> data);

    public void setPath(String path, String key, String value);

    public void setChild(String basePath, String child);

    public void updateChild(String basePath, String child, Map<String, Object> data);

    public void clearPath(String path);

    public void removeChild(String basePath, String child);

    public void setFlag(String path, String key, boolean value);

    /**
     * Answers through a BooleanResultCallback, as checkExists does, rather than through a snapshot
     * handler.
     */
    public void fetchFlag(String path, String key, BooleanResultCallback resultCallback);

    public void checkExists(String path, BooleanResultCallback resultCallback);

    public void stopObserving(String path, ValueEventHandler valueEventHandler);

    public void listenForChanges(String path, ValueEventHandler valueEventHandler);

    public void observe(String path, ValueEventHandler valueEventHandler);

    public void observeOnce(String path, ValueEventHandler valueEventHandler);

    public void subscribe(String path, ValueEventHandler valueEventHandler);

    public void unsubscribe(String path, ValueEventHandler valueEventHandler);

    public void listenValue(String path, ChildEventHandler childEventHandler);

    public void listenOnce(String path, ValueEventHandler valueEventHandler);

    public void listenChanges(String path, ChildEventHandler childEventHandler);

    public void addListener(String path, ChildEventHandler childEventHandler);

    public void removeListener(String path, ChildEventHandler childEventHandler);

    public void listenOrdered(String path, String key, ValueEventHandler valueEventHandler);

    /**
     * Both time queries take one long time value and report through OnOkCallback rather than
     * through a database handler.
     */
    public void queryBefore(String path, long time, OnOkCallback onOkCallback);

    public void queryTimeRange(String path, long time, OnOkCallback onOkCallback);

    /**
     * Takes a data map and a QueryOptions object in place of a result handler.
     */
    public void queryWithOptions(String path, Map<String, Object> data,
                                 QueryOptions queryOptions);

    public void listenChildAdded(String path, ChildEventHandler childEventHandler);

    public void listenChildRemoved(String path, ChildEventHandler childEventHandler);

    public void detachListener(String path, ChildEventHandler childEventHandler);

    public void writeString(String path, String value);

    public void updateValues(String basePath, Map<String, Object> updates);

    public void push2(String path, Map<String, Object> data);

    public void setValueWithCallback(String path, Map<String, Object> data, CompletionCallback completionCallback);

    /**
     * The only method here that returns a value, a DatabaseReference. It takes the same data map
     * and CompletionCallback as setValueWithCallback.
     */
    public DatabaseReference startTransaction(String path, Map<String, Object> data, CompletionCallback completionCallback);

    /**
     * goOnline and disconnect take no path or callback, unlike every other method here.
     */
    public void goOnline();

    public void disconnect();
}
