/*
 * Implements BreedDao on a RoomDatabase. Insert, update and clear each run one statement inside a
 * transaction of their own, and getAll reads every row into BreedValues objects. Two adapters bind
 * a BreedValues to the insert and update SQL. One shared statement serves the delete and is
 * acquired and released around each use. Each write first calls assertNotSuspendingTransaction on
 * the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnotra.dog.domain.model.database.BreedValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Hand-written Room DAO for the `BreedValues` table, created by AppDatabase_Impl. Every write runs
 * in its own transaction.
 */
public final class BreedDaoImpl implements BreedDao {
  /**
   * All statements run against this database, and every transaction is opened on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BreedValues> __insertionAdapterOfBreedValues;

  private final EntityDeletionOrUpdateAdapter<BreedValues> __updateAdapterOfBreedValues;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds the insertion adapter, the update adapter and the shared delete statement from __db. No
   * SQL runs here.
   */
  public BreedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBreedValues = new EntityInsertionAdapter<BreedValues>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so the database assigns the key.
        return "INSERT OR ABORT INTO `BreedValues` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreedValues value) {
        // Column 1 takes the id, which nullif turns into NULL when it is 0, so the database
        // assigns the key. A null value binds as SQL NULL. Example: id 0 inserts a new row with a
        // fresh key. An id that already exists aborts the statement with a constraint error.
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__updateAdapterOfBreedValues = new EntityDeletionOrUpdateAdapter<BreedValues>(__db) {
      @Override
      public String createQuery() {
        // Takes three parameters: the new id and value, then the id that selects the row, so the
        // id is bound twice.
        return "UPDATE OR ABORT `BreedValues` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreedValues value) {
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        // The id also selects the row to change; an id with no row updates nothing.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BreedValues";
      }
    };
  }

  @Override
  public void insert(BreedValues breedValues) {
    // Success is marked only after the insert returns. If the insert throws, endTransaction in
    // finally ends the transaction without success, so it rolls back and the error propagates.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBreedValues.insert(breedValues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BreedValues breedValues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE for this one entity.
      __updateAdapterOfBreedValues.handle(breedValues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, even when
    // the delete fails, so the next clear can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * The query runs on the thread that subscribes, once per subscription.
   */
  @Override
  public Single<List<BreedValues>> getAll() {
    final String _sql = "SELECT * FROM BreedValues";
    // fromCallable defers the query until subscription, and the Single emits either the list or
    // the error thrown while reading. An empty table gives an empty list.
    return Single.fromCallable(new Callable<List<BreedValues>>() {
      @Override
      public List<BreedValues> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, and the lookup throws if a
          // column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<BreedValues> _result = new ArrayList<BreedValues>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BreedValues _item = new BreedValues();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // A NULL value column becomes a null value on the entity, not an empty string.
            _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released in finally, on a read error as well.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  /**
   * Returns no type converters, since the id and value columns are read and bound directly as
   * integer and text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
