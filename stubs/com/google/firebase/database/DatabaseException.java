/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): thrown when a stored
   value can't be converted to the requested type. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
