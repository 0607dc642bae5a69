/* Stand-in for Firebase Storage (see FirebaseStorage): a file path in the storage folder. A missing
   file fails with StorageException "Object does not exist at location.", as Firebase reports it. */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String relative = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? relative : path + "/" + relative);
    }

    /** "/" followed by the object's path; used as a cache key by image loaders. */
    public String getPath() {
        return "/" + path;
    }

    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(metadata(file))));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e.getMessage())));
        }
    }

    /** The whole file; read by the image loaders. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = file();
        if (!file.isFile()) return Tasks.forException(notFound());
        if (file.length() > maxDownloadSizeBytes) return Tasks.forException(new StorageException("The file is larger than " + maxDownloadSizeBytes + " bytes."));
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    public Task<StorageMetadata> getMetadata() {
        File file = file();
        return file.isFile() ? Tasks.forResult(metadata(file)) : Tasks.forException(notFound());
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(notFound());
    }

    private File file() {
        return new File(storage.folder, path);
    }

    private static StorageMetadata metadata(File file) {
        return new StorageMetadata(file.getName(), file.lastModified());
    }

    private static StorageException notFound() {
        return new StorageException("Object does not exist at location.");
    }
}
