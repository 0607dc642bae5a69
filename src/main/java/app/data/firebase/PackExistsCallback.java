package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Hands dataSnapshot.exists() straight to onResult. A cancelled read is ignored, so the listener then
 * never hears back.
 */
public final class PackExistsCallback implements ValueEventListener {
    final BooleanResultCallback listener;

    PackExistsCallback(BooleanResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onResult(dataSnapshot.exists());
    }
}
