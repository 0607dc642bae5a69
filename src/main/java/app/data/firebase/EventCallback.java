package app.data.firebase;

import app.callbacks.ChildEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Listener stored by addListener for the events node. A cancellation goes to onChildError and
 * the repository's error report; data goes to onChildChanged.
 */
public final class EventCallback implements ValueEventListener {
    final ChildEventHandler listener;
    final FirebasePackRepository repository;

    EventCallback(ChildEventHandler listener, FirebasePackRepository repository) {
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
        String n = "FirebasePackRepository" + "onDataChange";
        listener.onChildChanged(dataSnapshot);
    }
}
