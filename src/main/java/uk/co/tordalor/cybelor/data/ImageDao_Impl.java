/*
 * Implements ImageDao over Room for the image table. Each method binds its arguments, wraps the
 * work in a Callable from the numbered helper classes and hands it to CoroutinesRoom, which runs
 * it and resumes the Continuation with the result. Writes reuse the pooled statements and the
 * insertion adapter created once in the constructor, and they run with the transaction flag set.
 * Reads acquire a fresh RoomSQLiteQuery on each call. Dates, statuses and image types are
 * converted by one Converters instance that the helpers reach through getConverters().
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.flow.Flow;

import app.firestore.DaoInvoker;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ImageDao_Impl implements ImageDao {
  /**
   * Starts null and is filled on first use by getConverters(), so read it through that method
   * rather than directly.
   */
  public Converters converters;

  public final RoomDatabase database;

  /**
   * Writes Image rows with INSERT OR REPLACE. The single-image write in updateDocument uses it.
   */
  public final EntityInsertionAdapter insertionAdapter;

  /**
   * Each shared statement is pooled: a helper acquires it, binds its values, runs it and releases
   * it, so concurrent callers do not share bindings.
   */
  public final SharedSQLiteStatement resetPushStatusStatement;

  public final SharedSQLiteStatement deleteByUidStatement;

  public final SharedSQLiteStatement updateStatusStatement;

  public final SharedSQLiteStatement deleteByGardenUidStatement;

  public final SharedSQLiteStatement deleteByParentUidStatement;

  public final SharedSQLiteStatement updateStatusByParentUidStatement;

  /**
   * Every adapter and statement is built once here against the same database and lives as long as
   * this DAO.
   */
  public ImageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new ImageDao_Impl$1(this, database);
    this.resetPushStatusStatement = new ImageDao_Impl$2(database);
    this.deleteByUidStatement = new ImageDao_Impl$3(database);
    this.updateStatusStatement = new ImageDao_Impl$4(database);
    this.deleteByGardenUidStatement = new ImageDao_Impl$5(database);
    this.deleteByParentUidStatement = new ImageDao_Impl$6(database);
    this.updateStatusByParentUidStatement = new ImageDao_Impl$7(database);
  }

  @Override
  public final Object getDrafts(final String uid, final Continuation $completion) {
    // Matches rows for one uid whose pushStatus is not 0 and whose status is not 5. The single-row
    // reader keeps only the first match.
    final String _sql = "SELECT * FROM image WHERE uid = ? AND pushStatus != 0 AND status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ImageDao_Impl$17 _callable = new ImageDao_Impl$17(this, _statement);
    // The false flag means no transaction is opened for this read.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public final Object getDocumentsSince(final String uid, final Date timestamp,
      final Continuation $completion) {
    final ImageDao_Impl$10 _callable = new ImageDao_Impl$10(this, uid, timestamp);
    // The callable updates rather than reads: it resets pushStatus to 0 on that uid's rows up to
    // the timestamp and completes with Unit. The true flag opens a transaction around it.
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public final Object updatePushStatus(final String uid, final Date timestamp,
      final PushStatus pushStatus, final Status status, final Continuation $completion) {
    // Arguments are passed on in the statement's placeholder order, status first and uid last.
    final ImageDao_Impl$12 _callable = new ImageDao_Impl$12(this, status, timestamp, pushStatus, uid);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public final Object getAllDocuments(final Continuation $completion) {
    // Returns only uids, ordered by clientTimestamp, for rows not at pushStatus 0 and not at
    // status 5. No parameters are bound.
    final String _sql = "SELECT uid FROM image WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ImageDao_Impl$18 _callable = new ImageDao_Impl$18(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public final Object deleteByGardenUid(final String gardenUid, final int status,
      final Continuation $completion) {
    final ImageDao_Impl$13 _callable = new ImageDao_Impl$13(this, gardenUid, status);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public final Object insertDocuments(final ArrayList documents, final Continuation $completion) {
    // The DaoInvoker block runs inside withTransaction, so whatever database writes it makes share
    // one transaction.
    final DaoInvoker _block = new DaoInvoker(this, documents, 2);
    return RoomDatabaseKt.withTransaction(database, _block, $completion);
  }

  @Override
  public final Object deleteByUid(final String uid, final int status,
      final Continuation $completion) {
    final ImageDao_Impl$11 _callable = new ImageDao_Impl$11(this, uid, status);
    // Unlike the other deletes, this one completes with the number of rows removed.
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public final Object updateDocument(final Image document, final Continuation $completion) {
    final Image image = (Image) document;
    final ImageDao_Impl$9 _callable = new ImageDao_Impl$9(this, image);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public final Object findDrafts(final String docUid, final int status, final Continuation $completion) {
    // The status is bound as a raw integer with no converter, and results come oldest
    // clientTimestamp first.
    final String _sql = "SELECT * FROM image where uid = ? AND status = ? ORDER by clientTimestamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (docUid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, docUid);
    }
    _statement.bindLong(2, status);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The $20 reader releases the statement after its single run.
    final ImageDao_Impl$20 _callable = new ImageDao_Impl$20(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public final Object deleteOrphanedImages(final String parentUid, final Date timestamp,
      final PushStatus pushStatus, final Status status, final Continuation $completion) {
    // The callable takes status, timestamp, pushStatus and parentUid, the statement's order.
    final ImageDao_Impl$15 _callable = new ImageDao_Impl$15(this, status, timestamp, pushStatus, parentUid);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  // Lazily fetches the converter instance from the database.
  public final synchronized Converters getConverters() {
    // synchronized keeps two threads from racing on the null check. After the first lookup, the
    // cached instance is returned.
    if (converters == null) {
      converters = (Converters) database.getTypeConverter(Converters.class);
    }
    return converters;
  }

  public final Flow getImagesByParentUid(final String parentUid) {
    // Unlike getAllDocuments(parentUid), no pushStatus or status filter applies, so every row of
    // the parent is emitted.
    final String _sql = "SELECT * FROM image WHERE parentUid = ? ORDER BY clientTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentUid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentUid);
    }
    final String[] _tables = {"image"};
    final ImageDao_Impl$19 _callable = new ImageDao_Impl$19(this, _statement);
    // The flow watches the image table and reruns the $19 reader on each change. The query stays
    // acquired until that reader is finalized.
    return CoroutinesRoom.createFlow(database, false, _tables, _callable);
  }

  // Inserts the image only when no stored copy is at least as recent.
  @Override
  public final Object insertIfAbsent(final Image document, final Continuation $completion) {
    final String uid = document.getUid();
    final Date clientTimestamp = document.getClientTimestamp();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(uid) FROM image WHERE uid = ? AND clientTimestamp >= ?", 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // A null clientTimestamp binds NULL. A comparison with NULL is never true, so the count is 0
    // and the image is written.
    final Long _tmp = getConverters().dateToLong(clientTimestamp);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp);
    }
    // The count and the insert run in one transaction, so no other write lands between them.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> {
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      int _count;
      try {
        // An empty cursor counts as 0. Example, with values after dateToLong: a stored 100 and an
        // incoming 100 give a count of 1, so nothing is written. An incoming 150 gives 0, so the
        // image goes through the INSERT OR REPLACE adapter.
        _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        // Releasing in finally gives back the pooled query even if reading the count throws.
        _statement.release();
      }
      // Returns Unit.INSTANCE unless the write suspended. In that case the suspension marker is passed
      // up, so the caller waits for the write to finish.
      Object _result = Unit.INSTANCE;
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
  public final Object getAllDocuments(final String parentUid, final Continuation $completion) {
    // Uses the same filters as the uid-only getAllDocuments, but narrows them to one parent and
    // returns full Image rows.
    final String _sql = "SELECT * FROM image WHERE parentUid = ? AND pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentUid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentUid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The $20 reader releases the statement after its single run.
    final ImageDao_Impl$20 _callable = new ImageDao_Impl$20(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public final Object deleteByParentUid(final String parentUid, final int status,
      final Continuation $completion) {
    // Completes with Unit, so unlike deleteByUid the number of deleted rows is not reported.
    final ImageDao_Impl$14 _callable = new ImageDao_Impl$14(this, parentUid, status);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }
}
