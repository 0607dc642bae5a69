/*
 * Completion callback with separate no-argument success and error signals, carrying no data.
 */
package app.callbacks;

public interface CompletionCallback2 {
    void onSuccess();
    void onError();
}
