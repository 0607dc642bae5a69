/*
 * Runs after createGroup returns its result: it detaches every loaded pet from its members, then
 * passes that result on to MigrationDoneCallback as the pack id.
 */
package app.dog.sync;

import java.util.List;

class MigrationStepCallback implements ResultCallback<String> {

    final PetsLoadedHandler handler;
    final List migrations;


    MigrationStepCallback(PetsLoadedHandler handler, List migrations) {
        this.handler = handler;
        this.migrations = migrations;
    }

    @Override
    public void onResult(String petId) {
        handler.migrationManager.removePetFromMembers(migrations, new MigrationDoneCallback
                (this, petId));
    }
}
