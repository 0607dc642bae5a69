package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Reports the negation of exists(), the inverse of PackExistsCallback. A cancelled read never reaches
 * the listener.
 */
public final class UserPackCallback implements ValueEventListener {
    final BooleanResultCallback listener;

    UserPackCallback(BooleanResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onResult(!dataSnapshot.exists());
    }
}
