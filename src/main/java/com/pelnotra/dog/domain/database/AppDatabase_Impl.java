/*
 * Concrete Room database for schema version 5 that creates the DAO implementations, builds and
 * validates the SQLite schema, and empties all tables on demand. createOpenHelper wraps a delegate
 * in a RoomOpenHelper. On a new file it runs createAllTables and writes the identity hash; on an
 * older version the registered migrations run and onValidateSchema then compares every table with
 * the expected layout; on open the database is handed to the invalidation tracker. DAOs are
 * created on first request and then shared, using double-checked locking on this instance. The
 * same five tables appear in clearAllTables, the invalidation tracker, createAllTables,
 * dropAllTables and validation, and all five lists must stay in step.
 */
package com.pelnotra.dog.domain.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.BreedDao;
import app.dao.BreedDaoImpl;
import app.dao.FoodDao;
import app.dao.FoodDaoImpl;
import app.dao.PartnerMetaDao;
import app.dao.PartnerMetaDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.VersionDao;
import app.dao.VersionDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that a DAO published inside the synchronized block is fully visible to threads
  // that read it without taking the lock.
  private volatile ReminderDao _reminderDao;

  private volatile VersionDao _versionDao;

  private volatile BreedDao _breedDao;

  private volatile FoodDao _foodDao;

  private volatile PartnerMetaDao _partnerMetaDao;

  // The fast path returns the cached DAO without locking. On first use the null check is repeated
  // under the lock, so two racing threads still create only one BreedDaoImpl. The other four
  // accessors follow the same pattern.
  @Override
  public BreedDao breedValuesDao() {
    if (_breedDao != null) {
      return _breedDao;
    } else {
      synchronized(this) {
        if(_breedDao == null) {
          _breedDao = new BreedDaoImpl(this);
        }
        return _breedDao;
      }
    }
  }

  @Override
  public FoodDao foodValuesDao() {
    if (_foodDao != null) {
      return _foodDao;
    } else {
      synchronized(this) {
        if(_foodDao == null) {
          _foodDao = new FoodDaoImpl(this);
        }
        return _foodDao;
      }
    }
  }

  @Override
  public PartnerMetaDao partnerMetaInfoDao() {
    if (_partnerMetaDao != null) {
      return _partnerMetaDao;
    } else {
      synchronized(this) {
        if(_partnerMetaDao == null) {
          _partnerMetaDao = new PartnerMetaDaoImpl(this);
        }
        return _partnerMetaDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDaoImpl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public VersionDao versionContentDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDaoImpl(this);
        }
        return _versionDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // DELETE removes rows only, so the table definitions and room_master_table, including its
      // identity hash, are left unchanged.
      _db.execSQL("DELETE FROM `Reminder`");
      _db.execSQL("DELETE FROM `FoodValues`");
      _db.execSQL("DELETE FROM `VersionContent`");
      _db.execSQL("DELETE FROM `BreedValues`");
      _db.execSQL("DELETE FROM `partner_meta_info`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is ended and the cleanup below is attempted even when
      // a delete fails.
      super.endTransaction();
      // Moves the write-ahead log into the main file so the freed pages can be reclaimed. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction
      // from a caller is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views, so only
    // the five named tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Reminder","FoodValues","VersionContent","BreedValues","partner_meta_info");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 5 is the schema version. Opening a file with a lower version runs the migrations registered
    // through AppDatabase.Companion.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Used only for a new file. Upgraded files get their columns through migrations instead,
        // and both paths have to end in the layout that onValidateSchema checks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `packid` TEXT, `dateTimeRemid` INTEGER, `dateCreatedTime` INTEGER, `repeatType` TEXT, `notes` TEXT, `date` INTEGER NOT NULL, `status` TEXT, `type` TEXT, `eventId` TEXT, `petId` TEXT, `customActionId` TEXT, `customActionName` TEXT, `eventType` INTEGER NOT NULL DEFAULT 0, `reminderValue` INTEGER, `intervals` TEXT, `amount_reminderValue` INTEGER, `amount_intervals` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VersionContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foodVersion` INTEGER NOT NULL, `breedVersion` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreedValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `partner_meta_info` (`userId` TEXT NOT NULL, `partnerId` TEXT NOT NULL, `setupDate` INTEGER NOT NULL, `closed` INTEGER NOT NULL, `opened` INTEGER NOT NULL, PRIMARY KEY(`userId`, `partnerId`))");
        // Room's bookkeeping table. The row with id 42 stores the identity hash, which is compared
        // on later opens with the first hash passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75aef1aa932bd9e1e8d4f3af3627a4b4')");
      }

      // Used when Room rebuilds the database instead of migrating it. All five tables are dropped
      // with their data, and then each registered callback is told through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodValues`");
        _db.execSQL("DROP TABLE IF EXISTS `VersionContent`");
        _db.execSQL("DROP TABLE IF EXISTS `BreedValues`");
        _db.execSQL("DROP TABLE IF EXISTS `partner_meta_info`");
        // mCallbacks is null when the builder was given no callbacks, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs right after createAllTables on a new file, so callbacks can seed the still-empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts so that both use this open connection.
        // Callbacks run last and so see a fully initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Room's cleanup of full-text search sync triggers, which runs after every migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in turn and returns a failure for the first one whose columns, foreign
      // keys or indices differ from the expected layout. The open then fails with that message
      // instead of using a mismatched schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(19);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 when the column is not in it) and default value. id is the only key column, so its
        // position is 1.
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("packid", new TableInfo.Column("packid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("dateTimeRemid", new TableInfo.Column("dateTimeRemid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("dateCreatedTime", new TableInfo.Column("dateCreatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("repeatType", new TableInfo.Column("repeatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("petId", new TableInfo.Column("petId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("customActionId", new TableInfo.Column("customActionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("customActionName", new TableInfo.Column("customActionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default here is "0", matching the DEFAULT 0 declared in createAllTables and
        // in migration 4→5.
        _columnsReminder.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("reminderValue", new TableInfo.Column("reminderValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("intervals", new TableInfo.Column("intervals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("amount_reminderValue", new TableInfo.Column("amount_reminderValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("amount_intervals", new TableInfo.Column("amount_intervals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminder = new TableInfo("Reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        // TableInfo.read reads the live table definition from SQLite so it can be compared with
        // the expectation built above.
        final TableInfo _existingReminder = TableInfo.read(_db, "Reminder");
        if (!_infoReminder.equals(_existingReminder)) {
          // The message prints both the expected and the found layout, which makes a mismatch
          // after a migration traceable.
          return new RoomOpenHelper.ValidationResult(false, "Reminder(com.pelnotra.dog.domain.model.reminder.Reminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodValues = new HashMap<String, TableInfo.Column>(2);
        _columnsFoodValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodValues.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodValues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodValues = new TableInfo("FoodValues", _columnsFoodValues, _foreignKeysFoodValues, _indicesFoodValues);
        final TableInfo _existingFoodValues = TableInfo.read(_db, "FoodValues");
        if (!_infoFoodValues.equals(_existingFoodValues)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodValues(com.pelnotra.dog.domain.model.database.FoodValues).\n"
                  + " Expected:\n" + _infoFoodValues + "\n"
                  + " Found:\n" + _existingFoodValues);
        }
        final HashMap<String, TableInfo.Column> _columnsVersionContent = new HashMap<String, TableInfo.Column>(3);
        _columnsVersionContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionContent.put("foodVersion", new TableInfo.Column("foodVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionContent.put("breedVersion", new TableInfo.Column("breedVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersionContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersionContent = new TableInfo("VersionContent", _columnsVersionContent, _foreignKeysVersionContent, _indicesVersionContent);
        final TableInfo _existingVersionContent = TableInfo.read(_db, "VersionContent");
        if (!_infoVersionContent.equals(_existingVersionContent)) {
          return new RoomOpenHelper.ValidationResult(false, "VersionContent(com.pelnotra.dog.domain.model.database.VersionContent).\n"
                  + " Expected:\n" + _infoVersionContent + "\n"
                  + " Found:\n" + _existingVersionContent);
        }
        final HashMap<String, TableInfo.Column> _columnsBreedValues = new HashMap<String, TableInfo.Column>(2);
        _columnsBreedValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreedValues.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreedValues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreedValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreedValues = new TableInfo("BreedValues", _columnsBreedValues, _foreignKeysBreedValues, _indicesBreedValues);
        final TableInfo _existingBreedValues = TableInfo.read(_db, "BreedValues");
        if (!_infoBreedValues.equals(_existingBreedValues)) {
          return new RoomOpenHelper.ValidationResult(false, "BreedValues(com.pelnotra.dog.domain.model.database.BreedValues).\n"
                  + " Expected:\n" + _infoBreedValues + "\n"
                  + " Found:\n" + _existingBreedValues);
        }
        final HashMap<String, TableInfo.Column> _columnsPartnerMetaInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsPartnerMetaInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Composite primary key: userId has position 1 and partnerId position 2, in the same order
        // as PRIMARY KEY(userId, partnerId).
        _columnsPartnerMetaInfo.put("partnerId", new TableInfo.Column("partnerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerMetaInfo.put("setupDate", new TableInfo.Column("setupDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerMetaInfo.put("closed", new TableInfo.Column("closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartnerMetaInfo.put("opened", new TableInfo.Column("opened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartnerMetaInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPartnerMetaInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPartnerMetaInfo = new TableInfo("partner_meta_info", _columnsPartnerMetaInfo, _foreignKeysPartnerMetaInfo, _indicesPartnerMetaInfo);
        final TableInfo _existingPartnerMetaInfo = TableInfo.read(_db, "partner_meta_info");
        if (!_infoPartnerMetaInfo.equals(_existingPartnerMetaInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "partner_meta_info(com.pelnotra.dog.domain.model.partner.PartnerMetaInfo).\n"
                  + " Expected:\n" + _infoPartnerMetaInfo + "\n"
                  + " Found:\n" + _existingPartnerMetaInfo);
        }
        // All five tables matched, so opening continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "75aef1aa932bd9e1e8d4f3af3627a4b4", "ba9250c8ee944af99200a07859eab491");
    // Builds the helper configuration from the configured file name and the callback above, so
    // creation, migration and validation all happen when the helper first opens the file. The
    // first hash string passed above must equal the one inserted into room_master_table.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations, so every upgrade path comes from the hand-written migrations in
    // AppDatabase.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no auto migrations that could need a spec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // when the database is built that each of them was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BreedDao.class, BreedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FoodDao.class, FoodDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PartnerMetaDao.class, PartnerMetaDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
