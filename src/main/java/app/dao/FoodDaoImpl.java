/*
 * Reads and writes rows made of an integer key and an optional text value. Insert and update bind
 * a FoodValues object into statements that the constructor sets up, and clear runs one shared
 * DELETE over the whole table. Each write first checks that no suspending transaction is active
 * and then opens its own. The read is deferred: the returned Single builds the query and maps
 * every row into a new FoodValues only when it is subscribed to.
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

import com.pelnotra.dog.domain.model.database.FoodValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Hand-written Room DAO for the `FoodValues` table, created by AppDatabase_Impl. Every write runs
 * in its own transaction.
 */
public final class FoodDaoImpl implements FoodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodValues> __insertionAdapterOfFoodValues;

  private final EntityDeletionOrUpdateAdapter<FoodValues> __updateAdapterOfFoodValues;

  /**
   * One DELETE statement shared by every clear call. clear acquires it before opening the
   * transaction and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FoodDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoodValues = new EntityInsertionAdapter<FoodValues>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so the database assigns the key.
        return "INSERT OR ABORT INTO `FoodValues` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodValues value) {
        // The id is bound as given, even when it is 0. The `nullif` in the SQL decides whether the
        // database assigns a key, not this code.
        stmt.bindLong(1, value.getId());
        // Nullable text needs its own branch: a null binds SQL NULL, and any other value is bound
        // as a String.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__updateAdapterOfFoodValues = new EntityDeletionOrUpdateAdapter<FoodValues>(__db) {
      @Override
      public String createQuery() {
        // The key is set to the same id it is matched on, so this statement never moves a row. If
        // no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `FoodValues` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodValues value) {
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        // Index 3 fills the WHERE placeholder and repeats index 1, so the row is found by the
        // object's own id.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FoodValues";
      }
    };
  }

  @Override
  public void insert(FoodValues foodValues) {
    // Throws if called from inside a suspending Room transaction, before any statement is used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodValues.insert(foodValues);
      // Reached only when the insert returned normally. Otherwise endTransaction rolls the write
      // back, for example after an ABORT on a duplicate key.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FoodValues foodValues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFoodValues.handle(foodValues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens. The finally block ends the transaction first and then
    // hands the statement back, even if the delete throws.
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
  public Single<List<FoodValues>> getAll() {
    final String _sql = "SELECT * FROM FoodValues";
    return Single.fromCallable(new Callable<List<FoodValues>>() {
      @Override
      public List<FoodValues> call() throws Exception {
        // Acquired inside call rather than outside it, so each subscription gets its own pooled
        // query and releases it before returning.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // Sized from the cursor's row count. An empty table yields an empty list, never null.
          final List<FoodValues> _result = new ArrayList<FoodValues>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodValues _item = new FoodValues();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  /**
   * Empty: both columns are bound as a plain long and a String, so no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
