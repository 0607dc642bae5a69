package fc;

import app.dog.sync.ExternalInviteManager;

/**
 * What the new-pack form asks of its host activity: progress around the pack's creation, and an
 * invite code for a member.
 */
public interface FormListener {
    void onStarted();

    void onFinished();

    void requestInviteCode(ExternalInviteManager.InviteSendListener listener);
}
