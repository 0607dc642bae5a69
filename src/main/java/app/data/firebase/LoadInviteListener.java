/*
 * Bridges a one-shot Firebase value read to a ValueEventHandler: data goes to onData and
 * cancellation goes to onError. The handler is called without a null check.
 */
package app.data.firebase;

import app.callbacks.ValueEventHandler;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public final class LoadInviteListener implements ValueEventListener {

    final ValueEventHandler listener;

    LoadInviteListener(ValueEventHandler valueEventHand) {
        super();
        this.listener = valueEventHand;
    }

    @Override
    public void onCancelled(DatabaseError e) {
        listener.onError(e);

    }

    @Override
    public void onDataChange(DataSnapshot data) {
        listener.onData(data);
    }
}
