/*
 * Last step of pet migration, run once pets are removed from their members: it resolves the
 * handler's callback with null when invites are off or no other members exist, and otherwise with
 * an email intent inviting them to the new pack.
 */
package app.dog.sync;

import com.pelnotra.dog.domain.model.UserData;

import java.util.List;

class MigrationDoneCallback implements CompletionCallback<Object>{

    final MigrationStepCallback step;
    final String packId;


    MigrationDoneCallback(MigrationStepCallback step, String packId) {
        this.step = step;
        this.packId = packId;
    }

    @Override
    public void onComplete(Object result) {
        PetsLoadedHandler handler = step.handler;

        if (!handler.sendInvites) {
            handler.callback.onResult(null);
            return;
        }


        List<UserData> memberIds = step.handler.migrationManager.filterOtherMembers(step.migrations);
        // An empty list means the current user was the only member, so there is nobody to invite.
        if (memberIds.size() == 0) {
            step.handler.callback.onResult(null);
            return;
        }

        PetsLoadedHandler handler2 = step.handler;
        ResultCallback callback = handler2.callback;
        PetMigrationManager migrationManager1 = handler2.migrationManager;
        // The createGroup result goes in as packId, with the pack name the user gave.
        callback.onResult(migrationManager1.buildInviteEmail(memberIds, packId, handler2.packName));
    }
}
