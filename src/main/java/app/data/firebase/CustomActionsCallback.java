package app.data.firebase;

import app.callbacks.ChildEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Listener for customActions. A cancellation goes to the handler's onChildError and to the
 * repository's error report; data goes to onChildChanged.
 */
public final class CustomActionsCallback implements ValueEventListener {
    final ChildEventHandler listener;
    final FirebasePackRepository repository;

    CustomActionsCallback(ChildEventHandler listener, FirebasePackRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        listener.onChildError(databaseError);
        repository.reportError(databaseError.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onChildChanged(dataSnapshot);
    }
}
