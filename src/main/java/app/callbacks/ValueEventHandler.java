package app.callbacks;

import database.DatabaseSnapshot;
import com.google.firebase.database.DataSnapshot;

/**
 * Receives a whole snapshot, or the error when the read is cancelled.
 */
public interface ValueEventHandler {
    void onSnapshot(DatabaseSnapshot snapshot);

    void onCancelled(DataSnapshot error);
}
