/*
 * Delivers a string-keyed map result together with a CompletionCallback2 passed to the receiver.
 */
package app.callbacks;

import java.util.Map;

public interface MapResultCallback {
    void onResult(Map<String, ?> value, CompletionCallback2 listener);
}
