/*
 * Abstract Room database that declares the five DAO accessors and a chain of hand-written
 * migrations from schema version 1 to 5. Each migration only creates tables or adds columns, so
 * existing rows survive the upgrade. The Companion hands the private migrations out so the
 * database builder can register them, and Room runs them in version order; a version 2 file, for
 * example, gets 2→3, then 3→4, then 4→5.
 */
package com.pelnotra.dog.domain.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.BreedDao;
import app.dao.FoodDao;
import app.dao.PartnerMetaDao;
import app.dao.ReminderDao;
import app.dao.VersionDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Single access point for the migration getters, since the migrations themselves are private.
     */
    public static final Companion COMPANION = new Companion();

    /**
     * Adds the version-tracking and value tables; these statements have no IF NOT EXISTS, so they
     * fail if a table with that name already exists.
     */
    private static final  Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `VersionContent` (`id` INTEGER NOT NULL, `foodVersion` INTEGER NOT NULL, `breedVersion` INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `BreedValues` (`id` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `FoodValues` (`id` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(id))");
        }
    };

    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The composite key allows one row for each user and partner pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS partner_meta_info (`userId` TEXT NOT NULL, `partnerId` TEXT NOT NULL, `setupDate` INTEGER DEFAULT 0 NOT NULL, `closed` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(userId, partnerId))");
        }
    };

    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite requires a non-null default when it adds a NOT NULL column, so existing rows
            // get 0.
            database.execSQL(
                    "ALTER TABLE partner_meta_info ADD COLUMN opened INTEGER NOT NULL DEFAULT 0"
            );
        }
    };

    private static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite needs one ALTER statement per column. Only eventType is NOT NULL and so
            // carries a default of 0, while the other columns are nullable and stay null on old
            // rows.
            database.execSQL("ALTER TABLE Reminder ADD COLUMN eventId TEXT");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN petId TEXT");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN eventType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN customActionId TEXT");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN customActionName TEXT");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN amount_reminderValue INTEGER");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN amount_intervals TEXT");
            database.execSQL("ALTER TABLE Reminder ADD COLUMN type TEXT");
        }
    };


    /**
     * AppDatabase_Impl implements these accessors and creates each DAO once, on first request.
     */
    public abstract ReminderDao reminderDao();
    public abstract FoodDao foodValuesDao();
    public abstract BreedDao breedValuesDao();
    public abstract VersionDao versionContentDao();
    public abstract PartnerMetaDao partnerMetaInfoDao();

    public static final class Companion {

        private Companion() {}

        public final Migration getMigration1To2() {
            return migration1To2;
        }

        public final Migration getMigration2To3() {
            return migration2To3;
        }

        public final Migration getMigration3To4() {
            return migration3To4;
        }

        public final Migration getMigration4To5() {
            return migration4To5;
        }
    }
}
