/*
 * Stand-in for Firebase Storage: files kept in a local folder, "firebase-storage" in the app's files
 * folder (or in java.io.tmpdir when no application is running), one file per object path.
 */
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(new File(baseFolder(), "firebase-storage"));
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    private static File baseFolder() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return app.getFilesDir();
        } catch (ReflectiveOperationException e) {
            // no application: fall back to the temporary folder
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
