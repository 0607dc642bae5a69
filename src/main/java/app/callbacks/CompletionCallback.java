package app.callbacks;

/**
 * Completion of a write, called whether the write succeeded or failed; it carries no result.
 */
public interface CompletionCallback {
    void onComplete();
}
