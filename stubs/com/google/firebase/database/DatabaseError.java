/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): a failed read. The
   in-memory database never cancels a listener, so nothing creates one here. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
