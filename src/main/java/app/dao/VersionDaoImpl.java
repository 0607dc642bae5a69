/*
 * Reads and writes the VersionContent row through Room. getFirst maps the first row of a LIMIT 1
 * query to a VersionContent. insert and update pass the entity to statement adapters that the
 * constructor builds once. Both adapters bind id, foodVersion and breedVersion to fixed SQL in
 * that column order.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnotra.dog.domain.model.database.VersionContent;

import java.util.Collections;
import java.util.List;

/**
 * Hand-written Room DAO for the `VersionContent` table, created by AppDatabase_Impl. Every write
 * runs in its own transaction.
 */
public final class VersionDaoImpl implements VersionDao {
  /**
   * The database that every method queries and that both adapters are bound to.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VersionContent> __insertionAdapterOfVersionContent;

  private final EntityDeletionOrUpdateAdapter<VersionContent> __updateAdapterOfVersionContent;

  public VersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVersionContent = new EntityInsertionAdapter<VersionContent>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so the database assigns the key.
        return "INSERT OR ABORT INTO `VersionContent` (`id`,`foodVersion`,`breedVersion`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VersionContent value) {
        // Bind indexes start at 1 and follow the column list in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFoodVersion());
        stmt.bindLong(3, value.getBreedVersion());
      }
    };
    this.__updateAdapterOfVersionContent = new EntityDeletionOrUpdateAdapter<VersionContent>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation fails only this statement and throws.
        return "UPDATE OR ABORT `VersionContent` SET `id` = ?,`foodVersion` = ?,`breedVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VersionContent value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFoodVersion());
        stmt.bindLong(3, value.getBreedVersion());
        // The WHERE key gets the same id as the SET clause, so the key never changes. An id with
        // no matching row updates nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  /**
   * Blocking read of the first row, or null while the table is empty.
   */
  @Override
  public VersionContent getFirst() {
    final String _sql = "SELECT * FROM VersionContent LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room checks that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFoodVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "foodVersion");
      final int _cursorIndexOfBreedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "breedVersion");
      final VersionContent _result;
      if(_cursor.moveToFirst()) {
        _result = new VersionContent(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfFoodVersion), _cursor.getInt(_cursorIndexOfBreedVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Doing this in finally returns the pooled query object even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(VersionContent versionContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVersionContent.insert(versionContent);
      // Reached only when the insert returns. If it throws, endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VersionContent versionContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVersionContent.handle(versionContent);
      // As with insert, a throwing update leaves the transaction unmarked, so endTransaction rolls
      // it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This DAO uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
