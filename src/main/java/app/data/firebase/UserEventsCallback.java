package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import database.DatabaseListener;
import database.DatabaseSnapshot;

/**
 * Callback for the user-filtered events query. It holds no repository, so cancellations reach only
 * the handler, never the notifier.
 */
public final class UserEventsCallback implements DatabaseListener {
    final ValueEventHandler listener;

    UserEventsCallback(ValueEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseSnapshot databaseError) {
        listener.onSnapshot(databaseError);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onCancelled(dataSnapshot);
    }
}
