/*
 * Carries out the join once an invite has been fetched. It checks that the invite names a pack,
 * that the pack still loads, and that the current user is not already a member; it then saves the
 * user in the pack, adds the membership and finally counts one use. Each step runs inside the
 * callback of the step before it, so the order is fixed, and any failing check ends the chain with
 * a string resource passed to onError.
 */
package app.dog.sync;

import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pack;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InviteJoinCallback implements ExternalInviteManager.InviteFetchListener<ExternalInvite> {

    final ExternalInviteManager.InviteJoinListener listener;
    final String inviteCode;

    InviteJoinCallback(ExternalInviteManager.InviteJoinListener listener, String inviteCode) {
        this.listener = listener;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onSuccess(ExternalInvite data) {
        // The signed-in user is read and dereferenced before any check, so a user must be signed
        // in when an invite is accepted. The premium flag read here is stored in the UserData
        // saved to the pack.
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        boolean isPremiumUser = AppPreferences.instance.isUserPremiumState();
        UserData userData = new UserData(user.getDisplayName(), user.getEmail(), user.getUid(), isPremiumUser);
        if (data.getPackId() == null) {
            this.listener.onError(R.string.external_invite_error_pack_deleted);
            return;
        }

        DatabaseRepository.getInstance().loadPackById(data.getPackId(),
                packData -> checkPack(data, this.listener, user, userData, this.inviteCode, packData));
    }

    @Override
    public void onFailure() {
        // A failed fetch, and a code that maps to no invite, are both reported as an invalid code.
        this.listener.onError(R.string.external_invite_error_invalid_code);
    }

    private static final void checkPack(ExternalInvite invite, ExternalInviteManager.InviteJoinListener listener, FirebaseUser myUser, UserData myUserData, String inviteCode, Pack pack) {
        if (pack != null) {
            DatabaseRepository.getInstance().loadUsers(invite.getPackId(),
                    users -> checkMembers(myUser, listener, invite, myUserData, inviteCode, users));
        } else {
            listener.onError(R.string.external_invite_error_pack_deleted);
        }
    }

    private static final void checkMembers(FirebaseUser user, ExternalInviteManager.InviteJoinListener listener, ExternalInvite invite, UserData myUserData, String inviteCode, List users) {
        // Collects the uid of each member. An empty member list matches no one, so the user is
        // added.
        ArrayList<Object> memberIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(users, 10));
        for (UserData member : (Iterable<UserData>) users) {
            memberIds.add(member.getUid());
        }

        if (memberIds.contains(user.getUid())) {
            listener.onError(R.string.external_invite_error_already_in_pack);
        } else {
            // saveUser is started without waiting for it, while joinPack runs only once addMember
            // reports completion, so the use is counted only after the membership write.
            DatabaseRepository.getInstance().saveUser(invite.getPackId(), myUserData);
            GroupRepository.INSTANCE.addMember(user.getUid(), invite.getPackId(),
                    () -> joinPack(inviteCode, listener, invite));
        }
    }

    private static final void joinPack(String inviteCode, ExternalInviteManager.InviteJoinListener listener, ExternalInvite invite) {
        ExternalInviteManager.instance.incrementUsage(inviteCode);
        listener.onJoined(invite);
    }
}
