package app.callbacks;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Receives a whole snapshot, or the error when the read is cancelled.
 */
public interface ValueEventHandler {
    void onError(DatabaseError error);

    void onData(DataSnapshot snapshot);
}
