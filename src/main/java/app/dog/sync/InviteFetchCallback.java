package app.dog.sync;

import app.callbacks.ValueEventHandler;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;

/**
 * Reports exactly one outcome per delivery. A null snapshot, an unmappable one and a cancellation
 * all end in onFailure.
 */
public final class InviteFetchCallback implements ValueEventHandler {

    final ExternalInviteManager.InviteFetchListener<ExternalInvite> listener;

    InviteFetchCallback(ExternalInviteManager.InviteFetchListener<ExternalInvite> listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(e8.a_2 error) {
        this.listener.onFailure();
    }

    @Override
    public void onSnapshot(com.google.firebase.database.a_2 snapshot) {
        ExternalInvite invite;
        if (snapshot != null) {
            invite = snapshot.h(ExternalInvite.class);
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
