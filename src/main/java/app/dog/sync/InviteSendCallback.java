/*
 * Reports the outcome of writing a new invite. On success the invite's code goes to onCreated; an
 * error, or a success while the invite has no code, ends in onFailure.
 */
package app.dog.sync;

import app.callbacks.CompletionCallback2;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;

public final class InviteSendCallback implements CompletionCallback2 {

    final ExternalInvite invite;
    final ExternalInviteManager.InviteSendListener listener;

    InviteSendCallback(ExternalInvite invite, ExternalInviteManager.InviteSendListener listener) {
        this.invite = invite;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The code is read from the invite object when success arrives, not when this callback was
        // built.
        if (invite.getInviteCode() != null) {
            this.listener.onCreated(invite.getInviteCode());
        } else {
            this.listener.onFailure();
        }

    }

    @Override
    public void onError() {
        this.listener.onFailure();
    }
}
