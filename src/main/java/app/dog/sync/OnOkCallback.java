package app.dog.sync;

/**
 * Called once when a step is done or a dialog is confirmed; it carries no result.
 */
public interface OnOkCallback {
    void onOk();
}
