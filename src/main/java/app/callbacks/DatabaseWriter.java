package app.callbacks;

import java.util.Map;

/**
 * The two write forms use different completion callback types. readValue delivers a snapshot
 * instead.
 */
public interface DatabaseWriter {
    void writeValue(String path, String value, CompletionCallback2 callback);

    void writeMap(String path, Map<String, Object> data, CompletionCallback callback);

    void readValue(String path, ValueEventHandler listener);
}
