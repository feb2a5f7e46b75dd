/*
 * Reads and writes TimelineEvent rows in the timelineevent table through __db. updateDocument,
 * getDocumentsSince, updatePushStatus and the two deletes run as Callables passed to
 * CoroutinesRoom.execute, each inside its own beginTransaction/endTransaction pair. All of them
 * return Unit.INSTANCE except deleteByUid, which returns the changed-row count. insertDocuments
 * and insertIfAbsent instead use RoomDatabaseKt.withTransaction. One-shot reads release their
 * RoomSQLiteQuery in a finally block, while the three observe methods hand it to a callable class
 * whose finalize releases it. Every value conversion goes through the one Converters instance
 * cached by getConverters().
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;

import kotlin.coroutines.Continuation;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import androidx.room.CoroutinesRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.EventType;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.TimelineEvent;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Implementation of TimelineEventDao over __db. The insert adapter and the four fixed statements
 * are built once here and reused by every call. Read queries build a new RoomSQLiteQuery each time because
 * their arguments change per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineEventDao_Impl implements TimelineEventDao {
  // Every statement, query and transaction in this class runs against this database. The three
  // callable classes also read it as dao.__db.
  public final RoomDatabase __db;

  // Binds a TimelineEvent into an INSERT OR REPLACE, so a row that conflicts on a unique key with
  // a stored row replaces it instead of failing.
  public final EntityInsertionAdapter __insertionAdapterOfTimelineEvent;

  // Sets pushStatus to 0 for one uid up to a timestamp. getDocumentsSince is its only user.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePushStatus;

  // Deletes by uid and status. It is used only by deleteByUid.
  public final SharedSQLiteStatement __preparedStmtOfDeleteDocumentByStatus;

  // Rewrites status, clientTimestamp and pushStatus for a uid. It is used only by
  // updatePushStatus.
  public final SharedSQLiteStatement __preparedStmtOfUpdateSubmittedStatus;

  // Deletes by gardenUid and status. It is used only by deleteByGardenUid.
  public final SharedSQLiteStatement __preparedStmtOfDeleteGardenContent;

  // Stays null until the first getConverters() call, so every reader goes through that method
  // rather than this field.
  public Converters __converters;

  // Builds the insert adapter and the four shared statements once per DAO, and every method below
  // reuses them.
  public TimelineEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimelineEvent = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 15 follow this column list, and bind() uses those numbers: 1 is
        // eventType, 4 is date, 10 is uid and 15 is pushStatus. Reordering the columns here means
        // renumbering every index in bind().
        return "INSERT OR REPLACE INTO `TimelineEvent` (`eventType`,`title`,`description`,`date`,`parentType`,`parentTitle`,`imageUid`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // The cast expects every entity passed to insert to be a TimelineEvent. Any other type
        // fails here with ClassCastException.
        final TimelineEvent value = (TimelineEvent) entity;
        // event and parent types are stored by their numeric value
        Long _tmp;
        // This only loads the converters. The number bound to column 1 is read from getValue()
        // below.
        getConverters();
        final EventType _eventType = value.getEventType();
        if (_eventType != null) {
          _tmp = (long) _eventType.getValue();
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        Long _tmp_1;
        // A null from dateToLong is bound as NULL, because bindLong takes a primitive long.
        _tmp_1 = getConverters().dateToLong(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        Long _tmp_2;
        getConverters();
        final ParentType _parentType = value.getParentType();
        if (_parentType != null) {
          _tmp_2 = (long) _parentType.getValue();
        } else {
          _tmp_2 = null;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getParentTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentTitle());
        }
        if (value.getImageUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUid());
        }
        if (value.getParentUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentUid());
        }
        if (value.getGardenUid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGardenUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUid());
        }
        Long _tmp_3;
        // status is converted by statusToLong, unlike eventType and parentType, which are
        // converted inline.
        _tmp_3 = getConverters().statusToLong(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        Long _tmp_4;
        _tmp_4 = getConverters().dateToLong(value.getClientTimestamp());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        Long _tmp_5;
        _tmp_5 = getConverters().dateToLong(value.getServerTimestamp());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        Long _tmp_6;
        _tmp_6 = getConverters().dateToLong(value.getOriginalTimestamp());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        Long _tmp_7;
        // pushStatus is bound last, at position 15, matching its place at the end of the column
        // list.
        _tmp_7 = getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }
      }
    };
    // Each SharedSQLiteStatement hands out one reusable compiled statement through acquire().
    // Callers bind every placeholder each time and give it back with release().
    this.__preparedStmtOfUpdatePushStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // clientTimestamp <= ? limits the update to rows at or before the given time, so a row
        // written later keeps its pushStatus.
        final String _query = "UPDATE timelineevent SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocumentByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // status is bound as a number, so only rows with this uid in exactly that status are
        // removed.
        final String _query = "DELETE FROM timelineevent WHERE uid = ? AND status=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubmittedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run status, clientTimestamp, pushStatus, then the WHERE uid, and
        // updatePushStatus binds them as indices 1 to 4.
        final String _query = "UPDATE timelineevent SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGardenContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the uid delete but keyed on gardenUid, so one call can remove many rows.
        final String _query = "DELETE FROM timelineevent WHERE gardenUid = ? AND status=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertDocuments(final ArrayList documentList,
      final Continuation $completion) {
    // Runs TimelineEventDao.DefaultImpls.insertAllIfNewer with this DAO inside one withTransaction
    // block, so all of its writes for documentList share a single transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TimelineEventDao.DefaultImpls.insertAllIfNewer(TimelineEventDao_Impl.this, documentList, __cont), $completion);
  }

  @Override
  public Object insertIfAbsent(final TimelineEvent document,
      final Continuation $completion) {
    final String uid = document.getUid();
    final Date clientTimestamp = document.getClientTimestamp();
    // Counts rows with the same uid and a clientTimestamp at or after the document's, and writes
    // only on a count of 0. Example: a stored row at 200 and a document at 150 give count 1, so
    // nothing is written. A document at 250 gives count 0 and is written.
    final String _sql = "SELECT COUNT(uid) FROM timelineevent WHERE uid = ? AND clientTimestamp >= ?";
    // Placeholder 1 is uid and 2 is the clientTimestamp as a long. A null uid binds NULL, and uid
    // = NULL matches no row in SQL, so the count is 0 and the document is written.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final Long _tmp;
    _tmp = getConverters().dateToLong(clientTimestamp);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp);
    }
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      __db.assertNotSuspendingTransaction();
      // The count runs inside withTransaction on the transaction thread, not inside a Callable like
      // the writes below.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      final int _count;
      try {
        // A COUNT without GROUP BY always yields one row, so the 0 fallback applies only if
        // moveToFirst() finds none.
        _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        // The statement is released as soon as the count is read, so nothing later in this block
        // may touch _statement.
        _statement.release();
      }
      Object _result = Unit.INSTANCE;
      // Only the COROUTINE_SUSPENDED marker from updateDocument is passed on. Any other value it
      // returns is replaced by Unit.INSTANCE, which is also the result when nothing was written.
      if (_count <= 0) {
        final Object _inserted = updateDocument(document, __cont);
        if (_inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
          _result = _inserted;
        }
      }
      return _result;
    }, $completion);
  }

  @Override
  public Object updateDocument(final TimelineEvent document,
      final Continuation $completion) {
    final TimelineEvent event = (TimelineEvent) document;
    // true marks this as a write for CoroutinesRoom.execute. The explicit begin and end below wrap
    // the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // setTransactionSuccessful() comes after insert(), so it is skipped if the write throws. endTransaction() in finally runs on every
        // path.
        __db.beginTransaction();
        try {
          // Goes through the INSERT OR REPLACE adapter, so a conflicting stored row is replaced as
          // a whole, not merged field by field.
          __insertionAdapterOfTimelineEvent.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDocumentsSince(final String uid, final Date timestamp,
      final Continuation $completion) {
    // Runs an UPDATE, not a SELECT. Rows with this uid and a clientTimestamp at or before
    // timestamp get pushStatus 0, and the result is always Unit.INSTANCE.
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // The statement comes from the holder and goes back through release() in finally, even when executeUpdateDelete()
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushStatus.acquire();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        final Long _tmp;
        // Example: with timestamp converted to 300, rows at 250 and 300 are updated, while a row
        // at 301 is not.
        _tmp = getConverters().dateToLong(timestamp);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          // The changed-row count is not returned, so callers cannot tell whether any row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePushStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePushStatus(final String uid, final Date timestamp,
      final PushStatus push, final Status status, final Continuation $completion) {
    // Writes status, clientTimestamp and pushStatus together on every row with this uid. No
    // timestamp condition limits it, unlike getDocumentsSince.
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubmittedStatus.acquire();
        int _argIndex = 1;
        final Long _tmp;
        _tmp = getConverters().statusToLong(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = getConverters().dateToLong(timestamp);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final Long _tmp_2;
        _tmp_2 = getConverters().pushStatusToLong(push);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        // uid is bound last because it fills the WHERE placeholder, the fourth ? in the SQL.
        _argIndex = 4;
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSubmittedStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByUid(final String uid, final int status,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentByStatus.acquire();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        // status is a primitive int, so it is always bound as a number and never as NULL. A NULL
        // uid matches no row.
        _stmt.bindLong(_argIndex, status);
        __db.beginTransaction();
        try {
          // Unlike the other writes, this returns the Integer from executeUpdateDelete() to the caller instead of
          // Unit.INSTANCE.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDocumentByStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByGardenUid(final String uid, final int status,
      final Continuation $completion) {
    // Removes rows by gardenUid. The parameter named uid is bound to the gardenUid placeholder.
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGardenContent.acquire();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, status);
        __db.beginTransaction();
        try {
          // Returns Unit.INSTANCE whatever the row count, 0 included.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGardenContent.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDocuments(final Continuation $completion) {
    // Returns uid values only, oldest clientTimestamp first, for rows with pushStatus other than 0
    // and status other than 5. A row with NULL in either column is left out too, because NULL != 0
    // is not true in SQL.
    final String _sql = "SELECT uid FROM timelineevent WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read outside a transaction. The CancellationSignal lets CoroutinesRoom stop
    // the query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL uid becomes a null entry rather than being skipped, so the list size always
            // equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the one read, so each getAllDocuments call acquires a fresh query.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDrafts(final String parentUid, final Continuation $completion) {
    // parentUid is bound to the uid column, not to parentUid, so this matches rows whose own uid
    // equals the argument.
    final String _sql = "SELECT * FROM timelineevent WHERE uid = ? AND pushStatus != 0 AND status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentUid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TimelineEvent>() {
      @Override
      public TimelineEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
          final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
          final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
          final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
          final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
          final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
          final TimelineEvent _result;
          // Only the first matching row is mapped, and a query with no match returns null.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEventType);
            }
            final EventType _tmp_1;
            _tmp_1 = getConverters().toEventType(_tmp);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmp_5;
            _tmp_5 = getConverters().longToDate(_tmp_4);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParentType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfParentType);
            }
            final ParentType _tmp_7;
            _tmp_7 = getConverters().toParentType(_tmp_6);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfParentTitle)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfParentTitle);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfImageUid)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfImageUid);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfParentUid)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfParentUid);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGardenUid)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGardenUid);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfUid);
            }
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfStatus);
            }
            final Status _tmp_14;
            _tmp_14 = getConverters().toStatus(_tmp_13);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfClientTimestamp);
            }
            final Date _tmp_16;
            _tmp_16 = getConverters().longToDate(_tmp_15);
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfServerTimestamp);
            }
            final Date _tmp_18;
            _tmp_18 = getConverters().longToDate(_tmp_17);
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
            }
            final Date _tmp_20;
            _tmp_20 = getConverters().longToDate(_tmp_19);
            final PushStatus _tmp_21;
            final Long _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPushStatus)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfPushStatus);
            }
            _tmp_21 = getConverters().toPushStatus(_tmp_22);
            // Uses the same 14-argument order and the same later setPushStatus step as the
            // callable classes. Change them together if the TimelineEvent constructor changes.
            _result = new TimelineEvent(_tmp_12,_tmp_14,_tmp_16,_tmp_18,_tmp_20,_tmp_10,_tmp_11,_tmp_1,_tmp_2,_tmp_3,_tmp_5,_tmp_7,_tmp_8,_tmp_9);
            _result.setPushStatus(_tmp_21);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single read, unlike the observe queries, which are released
          // in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Synchronized so that callables on different threads fetch the converters once. The first call
  // stores __db.getTypeConverter(Converters.class) cast to Converters, and any other type throws ClassCastException.
  public final synchronized Converters getConverters() {
    // After the first lookup, later calls return the stored instance without asking __db again.
    if (__converters == null) {
      __converters = (Converters) __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }

  @Override
  public Flow observeTimelineEventByGarden(final String gardenUid) {
    // Rows with status 2 are excluded, and the newest date comes first.
    final String _sql = "SELECT * FROM timelineevent WHERE gardenUid = ? AND status != 2 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (gardenUid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, gardenUid);
    }
    // The table list names which table's changes make the flow rerun the query. Writes to other
    // tables do not trigger it.
    final String[] _tables = {"timelineevent"};
    // The query is not released here. DocumentListCallable keeps it for every rerun and releases
    // it only in finalize.
    return CoroutinesRoom.createFlow(__db, false, _tables, new DocumentListCallable(this, _statement));
  }

  @Override
  public Flow observeTimelineEventsByParent(final String parentUid) {
    // Same filter and order as the garden query, keyed on parentUid instead.
    final String _sql = "SELECT * FROM timelineevent WHERE parentUid = ? AND status != 2 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentUid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentUid);
    }
    final String[] _tables = {"timelineevent"};
    // DocumentListCallable2 owns the bound query from here on and releases it only in its
    // finalize.
    return CoroutinesRoom.createFlow(__db, false, _tables, new DocumentListCallable2(this, _statement));
  }

  @Override
  public Flow observeTimelineEvent(final String uid) {
    // There is no ORDER BY, so if several rows share this uid, the query does not define which one
    // SingleDocumentCallable maps.
    final String _sql = "SELECT * FROM timelineevent WHERE uid = ? AND status != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final String[] _tables = {"timelineevent"};
    // The flow emits a single event, or null when no row matches. SingleDocumentCallable releases
    // the query in its finalize.
    return CoroutinesRoom.createFlow(__db, false, _tables, new SingleDocumentCallable(this, _statement));
  }
}
