package app.data.firebase;

import app.callbacks.ValueEventHandler;
import com.google.firebase.database.DataSnapshot;
import database.DatabaseListener;
import database.DatabaseSnapshot;

/**
 * Callback for medicineFavorites. A cancellation goes to the handler's onSnapshot and to the
 * repository's error report; data goes to onCancelled.
 */
public final class MedicineFavoritesCallback implements DatabaseListener {
    final ValueEventHandler listener;
    final FirebasePackRepository repository;

    MedicineFavoritesCallback(ValueEventHandler listener, FirebasePackRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void onCancelled(DatabaseSnapshot error) {
        listener.onSnapshot(error);
        repository.reportError(error.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        listener.onCancelled(snapshot);
    }
}
