/*
 * Single-method callback that delivers one boolean result to its caller.
 */
package app.callbacks;

public interface BooleanResultCallback {
    void onResult(boolean value);
}
