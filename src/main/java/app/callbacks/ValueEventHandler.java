package app.callbacks;

import database.DatabaseSnapshot;

/**
 * Receives a whole snapshot, or the error when the read is cancelled.
 */
public interface ValueEventHandler {
    void onSnapshot(DatabaseSnapshot snapshot);

    void onCancelled(com.google.firebase.database.a_2 error);
}
