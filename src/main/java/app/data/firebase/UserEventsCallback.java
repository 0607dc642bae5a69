/*
 * Forwards a single read's snapshot to onData and its cancellation to onError, with no repository
 * error report.
 */
package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

public final class UserEventsCallback implements ValueEventListener {
    final ValueEventHandler listener;

    UserEventsCallback(ValueEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Unlike the repository-linked callbacks, the cancellation is not reported to reportError.
        listener.onError(databaseError);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onData(dataSnapshot);
    }
}
