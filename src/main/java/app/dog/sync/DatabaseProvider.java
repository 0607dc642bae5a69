package app.dog.sync;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;

import com.pelnotra.dog.domain.database.AppDatabase;
import com.pelnotra.dog.domain.model.database.VersionContent;

import app.dao.BreedDao;
import app.dao.FoodDao;
import app.dao.PartnerMetaDao;
import app.dao.ReminderDao;

public final class DatabaseProvider {

  public static final DatabaseProvider instance = new DatabaseProvider();

  private DatabaseProvider() {
  }

  public final AppDatabase getDb() {
    return db;
  }

  /**
   * Null until init or setDb runs; every DAO getter goes through it.
   */
  public static AppDatabase db;

  public final BreedDao getBreedDao() {
    return getDb().breedValuesDao();
  }

  public final FoodDao getFoodDao() {
    return getDb().foodValuesDao();
  }

  public final PartnerMetaDao getPartnerMetaDao() {
    return getDb().partnerMetaInfoDao();
  }

  public final ReminderDao getPartnerDao() {
    return getDb().reminderDao();
  }

  private static boolean didInit;

  /**
   * An equal or older remote version does nothing. Example: stored 3 and remote 4 clear the table,
   * refill it, then syncAll records the new versions.
   */
  private final static void syncBreedsIfOutdated(VersionContent data, int breedVersion) {
    if (data.getBreedVersion() < breedVersion) {
      ContentSync.getInstance().clearBreeds(instance.getDb());
      ContentSync.getInstance().syncBreeds(instance.getDb(), false);
      ContentSync.getInstance().syncAll(instance.getDb());
    }
  }

  private final static void syncFoodsIfOutdated(VersionContent data, int foodVersion) {
    if (data.getFoodVersion() < foodVersion) {
      ContentSync.getInstance().clearFoods(instance.getDb());
      ContentSync.getInstance().syncFoods(instance.getDb(), false);
      ContentSync.getInstance().syncAll(instance.getDb());
    }
  }

  public final void init(Context appContext) {
    setDb(Room
            .databaseBuilder(appContext, AppDatabase.class, "database")
            .b()
            .addMigrations(new Migration[]{AppDatabase.Companion.getMigration1To2(), AppDatabase.Companion.getMigration2To3(), AppDatabase.Companion.getMigration3To4(), AppDatabase.Companion.getMigration4To5()})
            .build());
  }

  public final void setDb(AppDatabase db) {
    DatabaseProvider.db = db;
  }


  /**
   * Runs once per process. With no VersionContent row, everything is fetched without comparing
   * versions, and syncAll writes the first version row.
   */
  public final void start() {
    if (!didInit) {
      didInit = true;
      // Read on the calling thread. The same row is compared by both callbacks below.
      VersionContent databaseVersion = getDb().versionContentDao().getFirst();

      if (databaseVersion == null) {
        ContentSync.getInstance().syncBreeds(getDb(), false);
        ContentSync.getInstance().syncFoods(getDb(), false);
        ContentSync.getInstance().syncAll(getDb());

        return;
      }

      //update data if necessary
      ContentSync.getInstance().fetchBreedVersion(new CompletionCallback<Integer>() {
        @Override
        public void onComplete(Integer breedVersion) {
          syncBreedsIfOutdated(databaseVersion, breedVersion);
        }
      });
      ContentSync.getInstance().fetchFoodVersion(new CompletionCallback<Integer>() {
        @Override
        public void onComplete(Integer foodVersion) {
          syncFoodsIfOutdated(databaseVersion, foodVersion);
        }
      });

    }
  }

}
