package app.callbacks;

public interface FileUploader {
    /**
     * Byte uploads return a string result, while string uploads report only completion.
     */
    public void uploadBytes(byte[] bytes, String name, StringResultCallback resultCallback);

    public void uploadString(String value, CompletionCallback2 completionCallback2);

}
