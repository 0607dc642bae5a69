/*
 * Passes a user's packs snapshot to onData and a cancellation to onError, with nothing reported to
 * any notifier.
 */
package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

public final class UserPacksCallback implements ValueEventListener {
    final ValueEventHandler listener;

    UserPacksCallback(ValueEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // No reportError call happens here, so only the handler sees the failure.
        listener.onError(error);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        listener.onData(snapshot);
    }
}
