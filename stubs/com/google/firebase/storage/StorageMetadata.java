/* Stand-in for Firebase Storage (see FirebaseStorage): the name and last change of a stored file. */
package com.google.firebase.storage;

public class StorageMetadata {
    private final String name;
    private final long updatedTimeMillis;

    StorageMetadata(String name, long updatedTimeMillis) {
        this.name = name;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public String getName() {
        return name;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
