/*
 * Adapts a raw value read of an invite to InviteFetchListener. A snapshot that maps to an
 * ExternalInvite goes to onSuccess. A database error, a null snapshot or a value that maps to null
 * all end in onFailure, so for each delivery exactly one listener method runs.
 */
package app.dog.sync;

import app.callbacks.ValueEventHandler;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public final class InviteFetchCallback implements ValueEventHandler {

    final ExternalInviteManager.InviteFetchListener<ExternalInvite> listener;

    InviteFetchCallback(ExternalInviteManager.InviteFetchListener<ExternalInvite> listener) {
        this.listener = listener;
    }

    @Override
    public void onError(DatabaseError error) {
        this.listener.onFailure();
    }

    @Override
    public void onData(DataSnapshot snapshot) {
        ExternalInvite invite;
        if (snapshot != null) {
            invite = snapshot.getValue(ExternalInvite.class);
        } else {
            invite = null;
        }

        if (invite != null) {
            this.listener.onSuccess(invite);
        } else {
            this.listener.onFailure();
        }
    }
}
