package app.callbacks;

public interface FileUploader {
    /**
     * Byte uploads return a string result, while deletes report only completion.
     */
    public void uploadBytes(byte[] bytes, String name, StringResultCallback resultCallback);

    public void deleteFile(String value, CompletionCallback2 completionCallback2);

}
