/*
 * Implements the area DAO over Room. Each operation binds its values into SQL against the area
 * table, then runs the SQL either directly on the caller's thread or through a Callable handed to
 * CoroutinesRoom. Update and delete statements are built once in the constructor as
 * SharedSQLiteStatement objects, and every acquire() is paired with a release(). One-off queries
 * are acquired per call from RoomSQLiteQuery. Suspending methods return whatever CoroutinesRoom or
 * withTransaction returns for the continuation, while the two observe methods return Flows that
 * rerun their query when the area table changes. All value conversion goes through one lazily
 * fetched Converters instance.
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

import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public final class AreaDao_Impl implements AreaDao {
    // The database every statement, query and transaction here runs against. The callables reach
    // it through this$0.__db.
    public final RoomDatabase __db;

    // Adapter that writes whole Area rows with INSERT OR REPLACE. Only the updateDocument callable
    // uses it.
    public final EntityInsertionAdapter __insertionAdapterOfArea;

    // Resets pushStatus for a uid up to a timestamp; run by the getDocumentsSince callable.
    public final SharedSQLiteStatement __preparedStmtOfClearPush;

    // Deletes by uid and status; run by the deleteByUid callable.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    // Sets status, clientTimestamp and pushStatus by uid; run by the updatePushStatus callable.
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    // Deletes by gardenUid and status; run by the deleteByGardenUid callable.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByGarden;

    // Sets the same columns as the status update but binds them timestamp-first; run synchronously
    // by updateTimestampStatus.
    public final SharedSQLiteStatement __preparedStmtOfUpdateTimestamp;

    // Filled on first use by getConverters(). Other code reads it only through that method, which
    // fetches it if it is still null.
    public Converters __converters;

    // Every shared statement is constructed here once and reused by all later calls. The insertion
    // adapter receives this so that it can reach getConverters().
    public AreaDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArea = new AreaDao_Impl$1(this, __db);
        this.__preparedStmtOfClearPush = new AreaDao_Impl$2(__db);
        this.__preparedStmtOfDeleteByUid = new AreaDao_Impl$3(__db);
        this.__preparedStmtOfUpdateStatus = new AreaDao_Impl$4(__db);
        this.__preparedStmtOfDeleteByGarden = new AreaDao_Impl$5(__db);
        this.__preparedStmtOfUpdateTimestamp = new AreaDao_Impl$6(__db);
    }

    // Runs the default insertDocuments body through RoomDatabaseKt.withTransaction on this database. That body gets the
    // continuation withTransaction supplies, not the caller's.
    @Override
    public final Object insertDocuments(final ArrayList areas, final Continuation continuation) {
        return RoomDatabaseKt.withTransaction(__db,
                transactionContinuation -> AreaDao.DefaultImpls.insertAllIfNewer(this, areas,
                        (Continuation) transactionContinuation),
                continuation);
    }

    @Override
    public final Object getDocumentsSince(final String uid, final Date modDate, final Continuation continuation) {
        // Runs the clear-push update for this uid and modDate. It reads no rows and completes with
        // Unit once the update has run.
        final AreaDao_Impl$9 _callable = new AreaDao_Impl$9(this, uid, modDate);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object deleteByUid(final String uid, final int status, final Continuation continuation) {
        // Completes with the number of rows deleted: 0 when no row has both this uid and this
        // status.
        final AreaDao_Impl$10 _callable = new AreaDao_Impl$10(this, uid, status);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object updatePushStatus(final String uid, final Date modDate,
            final PushStatus pushStatus, final Status status, final Continuation continuation) {
        // The arguments are passed to the callable in SQL placeholder order (status, modDate,
        // pushStatus, uid), not in this method's parameter order.
        final AreaDao_Impl$11 _callable = new AreaDao_Impl$11(this, status, modDate, pushStatus, uid);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object deleteByGardenUid(final String gardenUid, final int status, final Continuation continuation) {
        final AreaDao_Impl$12 _callable = new AreaDao_Impl$12(this, gardenUid, status);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object getAllDocuments(final Continuation continuation) {
        // Lists only uids, oldest clientTimestamp first, for rows whose pushStatus is not 0 and
        // whose status is not 5.
        final String _sql = "SELECT uid FROM area WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A new CancellationSignal for each call lets CoroutinesRoom cancel this query when the
        // calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final AreaDao_Impl$15 _callable = new AreaDao_Impl$15(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object updateDocument(final Area document, final Continuation continuation) {
        // Stores the whole Area through INSERT OR REPLACE, so the call adds a new row or replaces
        // the one it conflicts with.
        final Area area = (Area) document;
        final AreaDao_Impl$8 _callable = new AreaDao_Impl$8(this, area);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    public final Flow observeDocument(final String uid) {
        // Rows with status 2 are filtered out. If the matching row is later given status 2, the
        // flow emits null.
        final String _sql = "SELECT * FROM area WHERE uid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // The table whose changes make the flow rerun its callable.
        final String[] _tables = {"area"};
        final AreaDao_Impl$13 _callable = new AreaDao_Impl$13(this, _statement);
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    @Override
    public final Object getDrafts(final String uid, final Continuation continuation) {
        // A one-shot read of a single row. Unlike observeDocument, it skips rows whose pushStatus
        // is 0 or whose status is 5, rather than rows with status 2.
        final String _sql = "SELECT * FROM area WHERE uid = ? AND pushStatus != 0 AND status != 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final AreaDao_Impl$14 _callable = new AreaDao_Impl$14(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object insertAreaIfAbsent(final Area area, final Continuation continuation) {
        // Both values are read once and bound before the transaction starts. Changes made to the
        // area object after this point do not affect the check.
        final String uid = area.getUid();
        final Date clientTimestamp = area.getClientTimestamp();
        final String _sql = "SELECT COUNT(uid) FROM area WHERE uid = ? AND clientTimestamp >= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        final Long _tmp = getConverters().dateToLong(clientTimestamp);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp);
        }
        // The count and the insert run in one transaction, so no other write lands between them.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
            __db.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            int _count;
            try {
                // An empty cursor counts as 0.
                _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            } finally {
                _cursor.close();
                _statement.release();
            }
            // Stores the area only when no stored copy is at least as recent
            Object _result = Unit.INSTANCE;
            // Worked case: with a stored clientTimestamp of 1000, an incoming 900 or 1000 counts 1
            // and is not written, while 1100 counts 0 and is written. A null uid or a null
            // converted timestamp binds NULL, which matches nothing, so the area is written.
            if (_count <= 0) {
                // The insert is given the continuation that withTransaction supplied, so it runs
                // within this transaction block.
                final Object _inserted = updateDocument(area, __cont);
                // The suspension marker must be passed back unchanged so the caller waits for the
                // insert. Otherwise Unit.INSTANCE is returned.
                if (_inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    _result = _inserted;
                }
            }
            return _result;
        }, continuation);
    }

    @Override
    public final int itemsMatchingShapeNotDeleted(final String uid) {
        // Counts the rows for this uid whose status is not 2. The result is 0 for an unknown or
        // null uid.
        final String _sql = "SELECT COUNT(uid) FROM area WHERE uid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // A blocking call: the query runs on the caller's thread and the count is returned
        // directly rather than through a continuation.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The statement's placeholders are clientTimestamp, status, pushStatus, then uid.
    @Override
    public final int updateTimestampStatus(final String uid, final Date changedAt, final Status status,
            final PushStatus pushStatus) {
        // Synchronous like itemsMatchingShapeNotDeleted. It returns the number of rows updated,
        // which is 0 when no row has this uid.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimestamp.acquire();
        final Long _tmp = getConverters().dateToLong(changedAt);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1 = getConverters().statusToLong(status);
        if (_tmp_1 == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = getConverters().pushStatusToLong(pushStatus);
        if (_tmp_2 == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, _tmp_2);
        }
        if (uid == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, uid);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTimestamp.release(_stmt);
        }
    }

    // synchronized, so concurrent first calls fetch and store the converter only once. The
    // instance comes from the database's registered type converters.
    public final synchronized Converters getConverters() {
        if (__converters == null) {
            __converters = (Converters) __db.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public final Flow observeAreasByGarden(final String gardenUid) {
        // Emits the full list of a garden's areas, excluding status 2, each time the area table
        // changes. When none match it emits an empty list.
        final String _sql = "SELECT * FROM area WHERE gardenUid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (gardenUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, gardenUid);
        }
        final String[] _tables = {"area"};
        // The callable keeps this bound query and releases it only when finalized, because the
        // flow reruns the query on each change.
        final AreaDao_Impl$16 _callable = new AreaDao_Impl$16(this, _statement);
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }
}
