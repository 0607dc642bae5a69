/*
 * Callback pair for a database child: either a DatabaseError or a changed DataSnapshot.
 */
package app.callbacks;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public interface ChildEventHandler {
    void onChildError(DatabaseError error);
    void onChildChanged(DataSnapshot child);
}
