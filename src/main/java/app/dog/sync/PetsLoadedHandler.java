package app.dog.sync;

import com.pelnotra.dog.domain.model.migration.PetNonMigrated;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * First step after all pets load. It creates the pack packName, dated to the oldest pet, then
 * hands off to MigrationStepCallback.
 */
class PetsLoadedHandler implements Consumer<List<PetNonMigrated>> {
    final PetMigrationManager migrationManager;
    final String packName;
    final boolean sendInvites;
    final ResultCallback callback;


    PetsLoadedHandler(PetMigrationManager migrationManager, String packName,
                       boolean sendInvites,
                       ResultCallback callback) {
        this.migrationManager = migrationManager;
        this.packName = packName;
        this.sendInvites = sendInvites;
        this.callback = callback;
    }

    @Override
    public void accept(List<PetNonMigrated> petNonMigrateds) {
        Long oldest = migrationManager.oldestDate(petNonMigrateds);
        DatabaseRepository.getInstance().createGroup(packName, oldest, petNonMigrateds, new MigrationStepCallback(this,
                petNonMigrateds));
    }
}
