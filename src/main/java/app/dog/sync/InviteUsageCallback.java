/*
 * Counts one use of a redeemed invite: it reads the invite again, raises its usage count by one
 * and writes it back through the shared InviteService. An invite read with a count of 4 or more is
 * removed instead. A database error or a missing invite changes nothing.
 */
package app.dog.sync;

import app.callbacks.InviteService;
import app.callbacks.ValueEventHandler;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public final class InviteUsageCallback implements ValueEventHandler {

    final String inviteCode;

    InviteUsageCallback(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public void onError(DatabaseError error) {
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
            String code = this.inviteCode;
            // an invite that has reached its usage limit is removed, otherwise its usage count grows
            if (invite.getUsageCount() >= 4) {
                InviteService.DefaultImpls.removeInviteDefaults(ExternalInviteManager.getRepository(), code, null, 2, null);
            } else {
                // Example: a count of 2 is written back as 3, and a count of 3 as 4; the next use
                // then finds 4 and removes the invite.
                invite.setUsageCount(invite.getUsageCount() + 1);
                InviteService.DefaultImpls.addInviteDefaults(ExternalInviteManager.getRepository(), invite, null, 2, null);
            }
        }

    }
}
