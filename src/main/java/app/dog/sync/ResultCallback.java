package app.dog.sync;

/**
 * Generic callback
 *
 * @param <T> Type of the returned object
 */
public interface ResultCallback<T> {
    /**
     * On callback
     *
     * @param result Returned object
     */
    void onResult(T result);
}
