/*
 * Maps Reminder objects to and from the 19 columns of the Reminder table. The constructor builds
 * insert, delete and update adapters whose bind methods turn each field into a column value. The
 * two date-time fields and the repeat-type, status, type and interval values go through the
 * converter fields. The public write methods only add a transaction around one adapter call. The
 * blocking readers acquire a pooled query, map the cursor and release it before returning, while
 * the two LiveData readers bind once and give Room a callable that re-runs whenever the table
 * changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.utils.converters.CalendarConverter;
import com.pelnotra.dog.utils.converters.ReminderStatusConverter;
import com.pelnotra.dog.utils.converters.ReminderTypeConverter;
import com.pelnotra.dog.utils.converters.RepeatTypeConverter;
import com.pelnotra.dog.utils.converters.TimeIntervalsConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `Reminder` table. Every write runs in its own transaction and every read maps
 * whole rows by column name. `leadTime` and `amountTime` are two embedded `LeadTime` values,
 * stored flat under the plain and the `amount_` column names.
 */
public final class ReminderDaoImpl implements ReminderDao {
  /**
   * The source of every transaction, query and invalidation tracker used below. It is also handed
   * to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * Built in the constructor and used only by insert. Its SQL and its 19 bind indices are defined
   * together there and must change together.
   */
  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  /**
   * Each converter is created once per DAO and shared by the write adapters and every read. A
   * value therefore makes its round trip through the same converter pair.
   */
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  /**
   * Serves index 6 on writes and the `repeatType` column on reads. A null String from it binds
   * NULL instead of text.
   */
  private final RepeatTypeConverter __repeatTypeConverter = new RepeatTypeConverter();

  /**
   * Handles `status` at index 9: `fromReminderStatus` on writes and `toCalendar` on reads.
   */
  private final ReminderStatusConverter __reminderStatusConverter = new ReminderStatusConverter();

  /**
   * Handles `type` at index 10: `fromType` on writes and `toType` on reads.
   */
  private final ReminderTypeConverter __reminderTypeConverter = new ReminderTypeConverter();

  /**
   * Built in the constructor and used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

  /**
   * Built in the constructor and used only by update. It writes all 19 columns each time, not only
   * the fields that changed.
   */
  private final EntityDeletionOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  /**
   * Builds the three statement adapters against the given database. They only compile their SQL
   * when first used, so nothing touches the database here.
   */
  public ReminderDaoImpl(RoomDatabase __db) {
    // Kept for the write and read methods below. The adapters themselves receive the constructor
    // parameter directly.
    this.__db = __db;
    // For each insert call the adapter acquires its compiled statement, runs the bind below on it
    // and executes it as an insert.
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a new Reminder with id 0 is written
        // without a key and the database assigns one. Any other id is written as given. A clash
        // then aborts the statement with a constraint error instead of replacing the row. The 19
        // columns here and the 19 bind indices below must stay in the same order.
        return "INSERT OR ABORT INTO `Reminder` (`id`,`title`,`packid`,`dateTimeRemid`,`dateCreatedTime`,`repeatType`,`notes`,`date`,`status`,`type`,`eventId`,`petId`,`customActionId`,`customActionName`,`eventType`,`reminderValue`,`intervals`,`amount_reminderValue`,`amount_intervals`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // Index 1 is the `nullif` placeholder, so an id of 0 must be bound as-is for the key to be
        // assigned.
        stmt.bindLong(1, value.getId());
        // Nullable text columns share one rule: a null getter result binds SQL NULL, and anything
        // else is bound as a String. The same rule covers indices 3, 7 and 11 to 14.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPackid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackid());
        }
        // The two calendar columns are always bound as numbers, never NULL, so the converter's
        // `long` result is what gets stored.
        final long _tmp = __calendarConverter.fromCalendar(value.getDateTimeRemid());
        stmt.bindLong(4, _tmp);
        // dateCreatedTime goes to index 5. It is the column that getByDateCreate later divides by
        // 1000, so its stored units set what that lookup expects.
        final long _tmp_1 = __calendarConverter.fromCalendar(value.getDateCreatedTime());
        stmt.bindLong(5, _tmp_1);
        // The converter's result is checked for null, not the field itself, because the result is
        // what gets stored.
        final String _tmp_2 = __repeatTypeConverter.fromCalendar(value.getRepeatType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
        // `date` is a raw long with no converter and no null case, unlike the two converted
        // date-time fields at indices 4 and 5.
        stmt.bindLong(8, value.getDate());
        // As with the repeat type, the status string is checked for null after conversion. The
        // type at index 10 follows the same order.
        final String _tmp_3 = __reminderStatusConverter.fromReminderStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __reminderTypeConverter.fromType(value.getType());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        if (value.getEventId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEventId());
        }
        // Indices 12 to 14 are positional. Only their order in the INSERT column list ties them to
        // `petId`, `customActionId` and `customActionName`.
        if (value.getPetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPetId());
        }
        if (value.getCustomActionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomActionId());
        }
        if (value.getCustomActionName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomActionName());
        }
        // `eventType` is a primitive number with no NULL path, bound directly without a converter.
        stmt.bindLong(15, value.getEventType());
        // A null LeadTime writes NULL to both of its columns. A non-null one always writes a
        // number to `reminderValue`. On read, only the both-NULL case gives back null, so null and
        // non-null survive the round trip.
        final LeadTime _tmpLeadTime = value.getLeadTime();
        if (_tmpLeadTime != null) {
          stmt.bindLong(16, _tmpLeadTime.getReminderValue());
          // If the converter returns null for the intervals, the row gets a number at index 16 and
          // NULL at index 17. The readers still rebuild a LeadTime for that row and pass null back
          // to the converter.
          final String _tmp_5 = __timeIntervalsConverter.fromCalendar(_tmpLeadTime.getIntervals());
          if (_tmp_5 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_5);
          }
        } else {
          // Both columns are cleared together. Leaving either one set would make every reader
          // rebuild a LeadTime instead of giving null.
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Same pairing as above for the second embedded value, under the `amount_` columns. The
        // prefix keeps the two LeadTime embeds from sharing column names.
        final LeadTime _tmpAmountTime = value.getAmountTime();
        if (_tmpAmountTime != null) {
          // Indices 18 and 19 are the `amount_` columns. Swapping them with 16 and 17 would
          // exchange the two LeadTime values on the next read.
          stmt.bindLong(18, _tmpAmountTime.getReminderValue());
          final String _tmp_6 = __timeIntervalsConverter.fromCalendar(_tmpAmountTime.getIntervals());
          if (_tmp_6 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_6);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    // Matches rows by id alone; every other field of the passed Reminder is ignored. A missing row
    // deletes nothing and raises no error.
    this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Reminder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row found by id, including `id` itself (index 1). Both indices
    // take the same getter, so the key never changes through this path. If no row has that id,
    // nothing is written and no error is raised.
    this.__updateAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // 19 SET placeholders followed by one WHERE placeholder. The bind below must fill all 20
        // in this order.
        return "UPDATE OR ABORT `Reminder` SET `id` = ?,`title` = ?,`packid` = ?,`dateTimeRemid` = ?,`dateCreatedTime` = ?,`repeatType` = ?,`notes` = ?,`date` = ?,`status` = ?,`type` = ?,`eventId` = ?,`petId` = ?,`customActionId` = ?,`customActionName` = ?,`eventType` = ?,`reminderValue` = ?,`intervals` = ?,`amount_reminderValue` = ?,`amount_intervals` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // Indices 1 to 19 repeat the insert bind one for one. A new or renamed column has to be
        // changed in both SQL strings, both bind methods and all five readers.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPackid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackid());
        }
        final long _tmp = __calendarConverter.fromCalendar(value.getDateTimeRemid());
        stmt.bindLong(4, _tmp);
        final long _tmp_1 = __calendarConverter.fromCalendar(value.getDateCreatedTime());
        stmt.bindLong(5, _tmp_1);
        // Converted values are recomputed on every update. A change in a converter's output
        // therefore reaches a stored row only when that row is next written.
        final String _tmp_2 = __repeatTypeConverter.fromCalendar(value.getRepeatType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
        stmt.bindLong(8, value.getDate());
        final String _tmp_3 = __reminderStatusConverter.fromReminderStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __reminderTypeConverter.fromType(value.getType());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        if (value.getEventId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEventId());
        }
        if (value.getPetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPetId());
        }
        if (value.getCustomActionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomActionId());
        }
        if (value.getCustomActionName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomActionName());
        }
        stmt.bindLong(15, value.getEventType());
        // Uses the same null handling as the insert bind, so an update can clear a LeadTime by
        // setting it to null: both of its columns become NULL.
        final LeadTime _tmpLeadTime = value.getLeadTime();
        if (_tmpLeadTime != null) {
          stmt.bindLong(16, _tmpLeadTime.getReminderValue());
          final String _tmp_5 = __timeIntervalsConverter.fromCalendar(_tmpLeadTime.getIntervals());
          if (_tmp_5 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_5);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Setting amountTime to null likewise writes NULL to both `amount_` columns, and the
        // readers then give back null.
        final LeadTime _tmpAmountTime = value.getAmountTime();
        if (_tmpAmountTime != null) {
          stmt.bindLong(18, _tmpAmountTime.getReminderValue());
          final String _tmp_6 = __timeIntervalsConverter.fromCalendar(_tmpAmountTime.getIntervals());
          if (_tmp_6 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_6);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Index 20 feeds the WHERE clause. It reads the same id as index 1, so the row is located
        // by the Reminder's current id.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  /**
   * Declared after the constructor, but Java runs all field initializers before the constructor
   * body. The adapters also only reach this converter later, inside `bind`.
   */
  private final TimeIntervalsConverter __timeIntervalsConverter = new TimeIntervalsConverter();

  /**
   * Inserts one Reminder. With id 0, the database picks the key, but that key is not returned or
   * written back to the object here.
   */
  @Override
  public void insert(Reminder reminders) {
    // Room refuses this blocking call when it is made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If beginTransaction itself throws, the try block is never entered and no endTransaction runs
    // for it.
    __db.beginTransaction();
    try {
      // Binds this Reminder and executes the insert. A key clash under OR ABORT throws out of this
      // call, before the transaction is marked successful.
      __insertionAdapterOfReminder.insert(reminders);
      // Reached only if the insert did not throw. Without this call, `endTransaction` rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike. After a constraint abort, the transaction closes
      // without being marked successful and nothing is kept.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches `reminder.getId()` inside its own transaction. Failure rolls
   * back through the same begin/set/end order as `insert`.
   */
  @Override
  public void delete(Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows deleted, which is dropped here, so callers cannot tell
      // whether a row existed.
      __deletionAdapterOfReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with the same id inside its own transaction. A constraint failure
   * under OR ABORT rolls the update back.
   */
  @Override
  public void update(Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating a Reminder that was never stored returns
      // normally and writes nothing.
      __updateAdapterOfReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observable list of every Reminder. The query re-runs whenever Room sees the `Reminder` table
   * change, and again when an observer starts watching.
   */
  @Override
  public LiveData<List<Reminder>> getAllLive() {
    final String _sql = "SELECT * FROM Reminder";
    // The second argument is the number of `?` placeholders, 0 here. The query object comes from a
    // shared pool and has to be released to go back to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means each re-run is not wrapped in a transaction. The table name array is what
    // triggers a re-query, so a read of another table here would not refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Reminder"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // The same `_statement` is reused on every re-run. It has no arguments here, so each run
        // sees the same SQL.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in `SELECT *` does not matter. A column
          // missing from the result makes this throw instead of reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
          final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
          final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
          final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
          final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
          final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
          final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
          final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
          // Sized from the cursor's row count. A run over an empty table gives an empty list.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row exactly once, in
          // cursor order.
          while(_cursor.moveToNext()) {
            final LeadTime _tmpLeadTime;
            // The LeadTime stays null only when both of its columns are NULL. A row with only one
            // of them set still gets an object.
            if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
              _tmpLeadTime = null;
            } else {
              // A new LeadTime is made for each row, so no two Reminders in the list share one.
              _tmpLeadTime= new LeadTime();
              // If `reminderValue` is NULL but `intervals` is not, `getInt` reads the NULL as 0.
              _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfIntervals)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfIntervals);
              }
              // A NULL `intervals` column reaches the converter as null. What comes back for that
              // case is up to TimeIntervalsConverter.
              _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
            }
            final LeadTime _tmpAmountTime;
            // Same both-NULL rule for the `amount_` pair. The `_1` indices belong to these
            // prefixed columns, not to the first LeadTime.
            if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
              _tmpAmountTime = null;
            } else {
              _tmpAmountTime= new LeadTime();
              _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
              }
              _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
            }
            final Reminder _item;
            _item = new Reminder();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Nullable text is checked with isNull first, so SQL NULL becomes Java null rather
            // than going through getString.
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
            // The calendar columns are read without a NULL check. A NULL here would reach the
            // converter as 0.
            final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
            _item.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
            final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
            _item.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
            }
            // repeatType, status and type each read the raw String, null for NULL, and pass it to
            // their converter, which mirrors the write side.
            _item.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
            _item.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
            // `date` needs no conversion: the long stored by bindLong comes straight back.
            _item.setDate(_cursor.getLong(_cursorIndexOfDate));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__reminderTypeConverter.toType(_tmp_6));
            _item.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfPetId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
            }
            // petId, customActionId and customActionName go through a temporary and then a setter.
            // The result is the same as the inline form used for title and notes.
            _item.setPetId(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
            }
            _item.setCustomActionId(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
            }
            _item.setCustomActionName(_tmp_9);
            _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
            // Both LeadTime values were built at the top of the loop and are attached here, after
            // the plain fields.
            _item.setLeadTime(_tmpLeadTime);
            _item.setAmountTime(_tmpAmountTime);
            _result.add(_item);
          }
          // A new list on every run, which Room hands to the LiveData for its observers.
          return _result;
        } finally {
          // Only the cursor is closed here. `_statement` stays acquired so the next re-run can
          // query with it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays bound for as long as the LiveData's callable exists. It is
        // handed back only when that callable is collected, not after each query.
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of every Reminder, in table order, since there is no ORDER BY. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<Reminder> getAll() {
    // Same SQL as getAllLive, but run once and synchronously, with no table observation.
    final String _sql = "SELECT * FROM Reminder";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread. Room can reject this on the main thread unless the database
    // allows main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once per call, before the loop, and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
      final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
      final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
      final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
      final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
      final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
      final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
      final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      // Each pass builds one Reminder. Rows share nothing except the converter fields.
      while(_cursor.moveToNext()) {
        final LeadTime _tmpLeadTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
          _tmpLeadTime = null;
        } else {
          _tmpLeadTime= new LeadTime();
          _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIntervals)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIntervals);
          }
          _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
        }
        final LeadTime _tmpAmountTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
          _tmpAmountTime = null;
        } else {
          _tmpAmountTime= new LeadTime();
          _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
          }
          _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
        }
        // The field-by-field mapping from here on is identical to getAllLive. A change to one
        // reader has to be repeated in all five.
        final Reminder _item;
        _item = new Reminder();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
        final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
        _item.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
        final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
        _item.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepeatType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        }
        _item.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
        _item.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(__reminderTypeConverter.toType(_tmp_6));
        _item.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPetId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
        }
        _item.setPetId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
        }
        _item.setCustomActionId(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
        }
        _item.setCustomActionName(_tmp_9);
        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _item.setLeadTime(_tmpLeadTime);
        _item.setAmountTime(_tmpAmountTime);
        _result.add(_item);
      }
      // Returned only after the whole cursor has been mapped. The finally block still runs before
      // the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both happen even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of the reminders whose `packid` equals `packId`.
   */
  @Override
  public List<Reminder> getAllForPack(final String packId) {
    // Same SQL as getAllForPackLive, but executed once instead of being kept for re-runs.
    final String _sql = "SELECT * FROM Reminder WHERE packid= ?";
    // One placeholder, filled at index 1 right after this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `packId` binds SQL NULL, and `packid = NULL` is never true, so the result is an empty
    // list rather than the rows with no pack.
    if (packId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 19 indices are resolved even though the filter uses only `packid`, because `SELECT *`
      // returns whole rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
      final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
      final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
      final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
      final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
      final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
      final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
      final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
      // A pack with no stored reminders gives an empty list, not null.
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeadTime _tmpLeadTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
          _tmpLeadTime = null;
        } else {
          _tmpLeadTime= new LeadTime();
          _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIntervals)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIntervals);
          }
          _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
        }
        final LeadTime _tmpAmountTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
          _tmpAmountTime = null;
        } else {
          _tmpAmountTime= new LeadTime();
          _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
          }
          _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
        }
        final Reminder _item;
        _item = new Reminder();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        // `packid` is read back as well, so each returned Reminder carries the id it was filtered
        // by.
        _item.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
        final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
        _item.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
        final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
        _item.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepeatType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        }
        _item.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
        _item.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(__reminderTypeConverter.toType(_tmp_6));
        _item.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPetId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
        }
        _item.setPetId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
        }
        _item.setCustomActionId(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
        }
        _item.setCustomActionName(_tmp_9);
        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _item.setLeadTime(_tmpLeadTime);
        _item.setAmountTime(_tmpAmountTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of `getAllForPack`. The pack id is bound once, here, and every later re-run
   * uses that same value.
   */
  @Override
  public LiveData<List<Reminder>> getAllForPackLive(final String packId) {
    final String _sql = "SELECT * FROM Reminder WHERE packid= ?";
    // Bound outside the callable, so the argument is fixed for the life of the returned LiveData.
    // Watching another pack needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in `getAllForPack`, null matches no row, so the LiveData always holds an empty list.
    if (packId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packId);
    }
    // Invalidation works per table, not per row. Any write to Reminder, even one for another pack,
    // re-runs this query with the same bound id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Reminder"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Every re-run uses the statement bound above. It is never rebound inside the callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
          final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
          final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
          final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
          final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
          final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
          final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
          final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
          // Each run yields a list, which is empty while the pack has no reminders.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LeadTime _tmpLeadTime;
            if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
              _tmpLeadTime = null;
            } else {
              _tmpLeadTime= new LeadTime();
              _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfIntervals)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfIntervals);
              }
              _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
            }
            final LeadTime _tmpAmountTime;
            if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
              _tmpAmountTime = null;
            } else {
              _tmpAmountTime= new LeadTime();
              _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
              }
              _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
            }
            final Reminder _item;
            _item = new Reminder();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
            final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
            _item.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
            final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
            _item.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
            }
            _item.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
            _item.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
            _item.setDate(_cursor.getLong(_cursorIndexOfDate));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__reminderTypeConverter.toType(_tmp_6));
            _item.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfPetId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
            }
            _item.setPetId(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
            }
            _item.setCustomActionId(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
            }
            _item.setCustomActionName(_tmp_9);
            _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
            _item.setLeadTime(_tmpLeadTime);
            _item.setAmountTime(_tmpAmountTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor belongs to a single run and is closed here. The statement outlives it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Uses the same release-on-collection as getAllLive.
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by key. Returns null when no row has this id.
   */
  @Override
  public Reminder getById(final long id) {
    // Looks up by the same `id` column that delete and update use to find their row.
    final String _sql = "SELECT * FROM Reminder WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive long, so there is no null case to bind.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
      final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
      final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
      final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
      final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
      final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
      final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
      final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
      // Assigned exactly once on each branch below, which is what lets it stay final.
      final Reminder _result;
      // Only the first row is mapped. An empty result leaves `_result` null instead of throwing.
      if(_cursor.moveToFirst()) {
        final LeadTime _tmpLeadTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
          _tmpLeadTime = null;
        } else {
          _tmpLeadTime= new LeadTime();
          _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIntervals)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIntervals);
          }
          _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
        }
        final LeadTime _tmpAmountTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
          _tmpAmountTime = null;
        } else {
          _tmpAmountTime= new LeadTime();
          _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
          }
          _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
        }
        // Built straight into `_result`. The mapping matches the list readers field for field.
        _result = new Reminder();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
        final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
        _result.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
        final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
        _result.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepeatType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        }
        _result.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
        _result.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _result.setDate(_cursor.getLong(_cursorIndexOfDate));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(__reminderTypeConverter.toType(_tmp_6));
        _result.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPetId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
        }
        _result.setPetId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
        }
        _result.setCustomActionId(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
        }
        _result.setCustomActionName(_tmp_9);
        _result.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _result.setLeadTime(_tmpLeadTime);
        _result.setAmountTime(_tmpAmountTime);
      } else {
        _result = null;
      }
      // null means no row was found. A found Reminder has every one of its mapped fields set from
      // that row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a Reminder whose stored `dateCreatedTime`, divided by 1000 in integer arithmetic, equals
   * `dateCreated`. For example, stored values 5000 through 5999 all match 5, and 4999 does not.
   */
  @Override
  public Reminder getByDateCreate(final Long dateCreated) {
    // Both sides are integers, so SQLite truncates the division. The argument must be in units of
    // 1000 stored units, not in the raw stored value.
    final String _sql = "SELECT * FROM Reminder WHERE dateCreatedTime/1000 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, the comparison is never true, and the method returns null.
    if (dateCreated == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Long is unboxed only after the null check, so a null never reaches bindLong.
      _statement.bindLong(_argIndex, dateCreated);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPackid = CursorUtil.getColumnIndexOrThrow(_cursor, "packid");
      final int _cursorIndexOfDateTimeRemid = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeRemid");
      final int _cursorIndexOfDateCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreatedTime");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "petId");
      final int _cursorIndexOfCustomActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionId");
      final int _cursorIndexOfCustomActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "customActionName");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfReminderValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderValue");
      final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
      final int _cursorIndexOfReminderValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_reminderValue");
      final int _cursorIndexOfIntervals_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_intervals");
      // Final and assigned on both branches, as in getById.
      final Reminder _result;
      // Several rows can share the same truncated value. With no ORDER BY, which one `moveToFirst`
      // lands on is up to SQLite.
      if(_cursor.moveToFirst()) {
        final LeadTime _tmpLeadTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue) && _cursor.isNull(_cursorIndexOfIntervals))) {
          _tmpLeadTime = null;
        } else {
          _tmpLeadTime= new LeadTime();
          _tmpLeadTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIntervals)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIntervals);
          }
          _tmpLeadTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp));
        }
        final LeadTime _tmpAmountTime;
        if ((_cursor.isNull(_cursorIndexOfReminderValue_1) && _cursor.isNull(_cursorIndexOfIntervals_1))) {
          _tmpAmountTime = null;
        } else {
          _tmpAmountTime= new LeadTime();
          _tmpAmountTime.setReminderValue(_cursor.getInt(_cursorIndexOfReminderValue_1));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIntervals_1)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfIntervals_1);
          }
          _tmpAmountTime.setIntervals(__timeIntervalsConverter.toCalendar(_tmp_1));
        }
        // Once a first row exists, it is mapped the same way as in getById.
        _result = new Reminder();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setPackid(_cursor.isNull(_cursorIndexOfPackid) ? null : _cursor.getString(_cursorIndexOfPackid));
        final long _tmp_2 = _cursor.getLong(_cursorIndexOfDateTimeRemid);
        _result.setDateTimeRemid(__calendarConverter.toCalendar(_tmp_2));
        // The full stored dateCreatedTime is returned. The truncation applies only inside the
        // WHERE clause.
        final long _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreatedTime);
        _result.setDateCreatedTime(__calendarConverter.toCalendar(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepeatType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        }
        _result.setRepeatType(__repeatTypeConverter.toCalendar(_tmp_4));
        _result.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _result.setDate(_cursor.getLong(_cursorIndexOfDate));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(__reminderStatusConverter.toCalendar(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(__reminderTypeConverter.toType(_tmp_6));
        _result.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPetId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPetId);
        }
        _result.setPetId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCustomActionId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCustomActionId);
        }
        _result.setCustomActionId(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomActionName)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomActionName);
        }
        _result.setCustomActionName(_tmp_9);
        _result.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _result.setLeadTime(_tmpLeadTime);
        _result.setAmountTime(_tmpAmountTime);
      } else {
        // Reached when no row falls in the window. For example, an argument of 5 with stored
        // values of only 4999 and 6000 ends here, since these truncate to 4 and 6.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor closes, on both return paths and when
      // an exception is thrown.
      _statement.release();
    }
  }

  /**
   * Empty because every converter this DAO uses is created directly as a field above; none has to
   * be supplied to the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
