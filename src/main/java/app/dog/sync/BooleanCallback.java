package app.dog.sync;

/**
 * Takes a primitive, so the result is never null.
 */
public interface BooleanCallback {


    /**
     * onResult callback
     *
     * @param result Result value
     */
    void onResult(boolean result);
}
