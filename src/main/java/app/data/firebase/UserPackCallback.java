package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import app.dog.sync.ChangeNotifier;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

/**
 * Reports the negation of exists(), the inverse of PackExistsCallback. A cancelled read reports
 * false and goes to the ChangeNotifier.
 */
public final class UserPackCallback implements ValueEventListener {
    final BooleanResultCallback listener;

    UserPackCallback(BooleanResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        listener.onResult(false);
        ChangeNotifier.getInstance().notifyChanged(databaseError.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.onResult(!dataSnapshot.exists());
    }
}
