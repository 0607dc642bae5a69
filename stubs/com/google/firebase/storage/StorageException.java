/* Stand-in for Firebase Storage (see FirebaseStorage): a failed storage operation. */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message) {
        super(message);
    }
}
