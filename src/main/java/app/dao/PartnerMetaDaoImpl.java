/*
 * Keeps PartnerMetaInfo rows addressed by a user id plus a partner id. Inserts go through an
 * adapter whose REPLACE statement and bind order are set up in the constructor. Deletes go through
 * one shared statement that is bound with both ids on each call. The two reads bind their ids into
 * a pooled query on the caller's thread and rebuild every row through the five-argument
 * PartnerMetaInfo constructor, reading any non-zero flag back as true. Only the database and the
 * two statement holders persist between calls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnotra.dog.domain.model.partner.PartnerMetaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-written Room DAO for the `partner_meta_info` table, created by AppDatabase_Impl. The two
 * booleans are stored as 0/1. Every write runs in its own transaction.
 */
public final class PartnerMetaDaoImpl implements PartnerMetaDao {
  /**
   * Used for every transaction and query here. The constructor also hands it to both statement
   * holders.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PartnerMetaInfo> __insertionAdapterOfPartnerMetaInfo;

  /**
   * Deletes by both ids. delete binds it afresh on each call before opening its transaction.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PartnerMetaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPartnerMetaInfo = new EntityInsertionAdapter<PartnerMetaInfo>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a row with the same (userId, partnerId) key is overwritten.
        return "INSERT OR REPLACE INTO `partner_meta_info` (`userId`,`partnerId`,`setupDate`,`closed`,`opened`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartnerMetaInfo value) {
        // Bind indices 1 to 5 must follow the column list of the INSERT above. The key pair takes
        // indices 1 and 2.
        stmt.bindString(1, value.getUserId());
        stmt.bindString(2, value.getPartnerId());
        // setupDate is stored as a plain long with no converter, and both readers take it back
        // with getLong.
        stmt.bindLong(3, value.getSetupDate());
        // true binds 1 and false binds 0. The readers test `!= 0`, so a stored 2, for example,
        // would also read as true.
        final int _tmp = value.getClosed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.getOpened() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM partner_meta_info WHERE userId = ? AND partnerId = ?";
      }
    };
  }

  @Override
  public void insert(PartnerMetaInfo partnerMetaInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPartnerMetaInfo.insert(partnerMetaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String userId, String partnerId) {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is acquired and both ids are bound before the transaction starts.
    // Indices 1 and 2 follow the order of the WHERE clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, partnerId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so a pair with no stored row passes without any
      // signal.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before handing the statement back, on success and on failure alike.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns null when no row matches both ids.
   */
  @Override
  public PartnerMetaInfo findByUserAndPartner(String userId, String partnerId) {
    final String _sql = "SELECT * FROM partner_meta_info WHERE userId = ? AND partnerId = ?";
    // Two placeholders, matching the two ids bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, partnerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfSetupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "setupDate");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "opened");
      final PartnerMetaInfo _result;
      // If several rows match, only the first one is mapped.
      if(_cursor.moveToFirst()) {
        // Arguments are passed in the constructor's order: userId, partnerId, setupDate, closed,
        // opened.
        _result = new PartnerMetaInfo(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfPartnerId), _cursor.getLong(_cursorIndexOfSetupDate), _cursor.getInt(_cursorIndexOfClosed) != 0, _cursor.getInt(_cursorIndexOfOpened) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query goes back, whether the mapping succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PartnerMetaInfo> findByUser(String userId) {
    final String _sql = "SELECT * FROM partner_meta_info WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfSetupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "setupDate");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "opened");
      // Sized from the row count. A user with no rows gives an empty list, never null.
      final List<PartnerMetaInfo> _result = new ArrayList<PartnerMetaInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Uses the same column mapping as findByUserAndPartner, applied to every row in cursor
        // order.
        final PartnerMetaInfo _item = new PartnerMetaInfo(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfPartnerId), _cursor.getLong(_cursorIndexOfSetupDate), _cursor.getInt(_cursorIndexOfClosed) != 0, _cursor.getInt(_cursorIndexOfOpened) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty: the two flags are converted inline, and every other column is bound as a String or a
   * long, so no converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
