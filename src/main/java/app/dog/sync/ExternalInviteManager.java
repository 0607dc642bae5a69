/*
 * Entry point for external invites: it creates, fetches and redeems invite codes through one
 * shared InviteService, and wraps each caller's listener in a small callback class. Accepting an
 * invite first fetches it with fetchInvite and hands the result to InviteJoinCallback. That
 * callback ends by calling incrementUsage on this same instance.
 */
package app.dog.sync;

import app.callbacks.InviteService;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;
import app.data.firebase.ExternalInviteRepository;

public final class ExternalInviteManager {

    public static final ExternalInviteManager instance;
    private static final InviteService repository;

    private ExternalInviteManager() {}

    public static final InviteService getRepository() {
        return repository;
    }

    public final void acceptInvite(String inviteCode, ExternalInviteManager.InviteJoinListener listener) {
        this.fetchInvite(inviteCode, new InviteJoinCallback(listener, inviteCode));
    }

    public final void sendInvite(ExternalInvite externalInvite, ExternalInviteManager.InviteSendListener listener) {
        repository.addInvite(externalInvite, new InviteSendCallback(externalInvite, listener));
    }

    public final void fetchInvite(String inviteCode, ExternalInviteManager.InviteFetchListener<ExternalInvite> listener) {
        repository.loadInvite(inviteCode, new InviteFetchCallback(listener));
    }

    public final void incrementUsage(String inviteCode) {
        repository.loadInvite(inviteCode, new InviteUsageCallback(inviteCode));
    }

    static {
        // Both fields are set once when the class loads. The repository is shared by every call
        // here, and getRepository returns it to InviteUsageCallback.
        instance = new ExternalInviteManager();
        repository = new ExternalInviteRepository();
    }

    public static interface InviteJoinListener {

        public void onJoined(ExternalInvite invite);

        /**
         * Receives a string resource id to show, not message text.
         */
        public void onError(int messageResId);
    }

    public interface InviteFetchListener<T> {

        public void onSuccess(T data);

        public void onFailure();
    }

    public interface InviteSendListener {

        public void onCreated(String inviteCode);

        public void onFailure();
    }
}
