package app.callbacks;

import database.DatabaseSnapshot;

/**
 * Receives a changed child's snapshot, or the database error instead.
 */
public interface ChildEventHandler {
    void onChildChanged(DatabaseSnapshot child);
    void onChildError(com.google.firebase.database.a_2 error);
}
