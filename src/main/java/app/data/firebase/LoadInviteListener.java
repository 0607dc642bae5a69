package app.data.firebase;

import app.callbacks.ValueEventHandler;

import e8.h_2;

/**
 * Forwards both callbacks to listener unchecked, so listener must be non-null.
 */
public final class LoadInviteListener implements h_2 {

    final ValueEventHandler listener;

    LoadInviteListener(ValueEventHandler valueEventHand) {
        super();
        this.listener = valueEventHand;
    }

    @Override
    public void a(e8.a_2 e) {
        listener.onSnapshot(e);

    }

    @Override
    public void b(com.google.firebase.database.a_2 data) {
        listener.onCancelled(data);
    }
}
