package app.dog.sync;

/**
 * Called once when the whole operation has finished; it carries no result.
 */
public interface VoidCallback {
    void onDone();
}
