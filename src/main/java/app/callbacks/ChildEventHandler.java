package app.callbacks;

import database.DatabaseSnapshot;
import com.google.firebase.database.DataSnapshot;

/**
 * Receives a changed child's snapshot, or the database error instead.
 */
public interface ChildEventHandler {
    void onChildChanged(DatabaseSnapshot child);
    void onChildError(DataSnapshot error);
}
