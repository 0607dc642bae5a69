package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Callback for the members node. A cancellation goes to the handler's onError and to the
 * repository's error report; data goes to onData.
 */
public final class MembersCallback implements ValueEventListener {
    final ValueEventHandler listener;
    final FirebasePackRepository repository;

    MembersCallback(ValueEventHandler listener, FirebasePackRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        listener.onError(databaseError);
        repository.reportError(databaseError.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onData(dataSnapshot);
    }
}
