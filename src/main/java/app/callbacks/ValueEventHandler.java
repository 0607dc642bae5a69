package app.callbacks;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Receives a whole snapshot, or the error when the read is cancelled.
 */
public interface ValueEventHandler {
    void onSnapshot(DatabaseError snapshot);

    void onCancelled(DataSnapshot error);
}
