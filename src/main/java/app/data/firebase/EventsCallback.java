package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Callback for the events node. Cancellation reaches both the handler's onError and the
 * repository notifier; snapshots go to onData.
 */
public final class EventsCallback implements ValueEventListener {
    final ValueEventHandler listener;
    final FirebasePackRepository repository;

    EventsCallback(ValueEventHandler listener, FirebasePackRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.onError(error);
        repository.reportError(error.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        listener.onData(snapshot);
    }
}
