package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Callback for medicineFavorites. A cancellation goes to the handler's onError and to the
 * repository's error report; data goes to onData.
 */
public final class MedicineFavoritesCallback implements ValueEventListener {
    final ValueEventHandler listener;
    final FirebasePackRepository repository;

    MedicineFavoritesCallback(ValueEventHandler listener, FirebasePackRepository repository) {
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
