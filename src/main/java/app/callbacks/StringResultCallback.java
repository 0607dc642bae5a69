package app.callbacks;

/**
 * Single string result, as returned by FileUploader.uploadBytes.
 */
public interface StringResultCallback {
    void onResult(String value);
}
