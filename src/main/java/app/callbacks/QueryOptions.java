package app.callbacks;

/**
 * Receives the key of a node created with push(), once the write for it has completed.
 */
public interface QueryOptions {
    void onNodeReady(String key);
}
