/*
 * Turns a single read into a yes-or-no answer. A snapshot reports exists() to the callback, while
 * a cancellation goes only to the shared ChangeNotifier.
 */
package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import app.dog.sync.ChangeNotifier;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Hands dataSnapshot.exists() straight to onResult. A cancelled read goes to the ChangeNotifier.
 */
public final class PackExistsCallback implements ValueEventListener {
    /**
     * Receives exactly one result per successful read.
     */
    final BooleanResultCallback listener;

    PackExistsCallback(BooleanResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // On cancellation the listener gets no result at all.
        ChangeNotifier.getInstance().notifyChanged(databaseError.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onResult(dataSnapshot.exists());
    }
}
