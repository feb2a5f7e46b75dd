/*
 * Implements ShapeDao on a Room database. Most operations wrap their work in one of the numbered
 * callables and run it through CoroutinesRoom as a suspending call, while the batch insert and the
 * conditional insert go through withTransaction. Writes run with the in-transaction flag and
 * one-shot reads with a cancellation signal. The two observers return Flows that re-query whenever
 * the shape table changes. The constructor builds one insertion adapter and five reusable
 * statements that the callables acquire and release on each run.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import app.firestore.DaoInvoker;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;

public final class ShapeDao_Impl implements ShapeDao {
    /**
     * Cached type converters, filled on the first getConverters call and read by each callable
     * that maps columns.
     */
    public Converters converters;
    public final RoomDatabase database;
    /**
     * INSERT OR REPLACE adapter used by updateDocument to store a whole Shape.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final SharedSQLiteStatement clearPushStatusStatement;
    public final SharedSQLiteStatement deleteByUidStatement;
    public final SharedSQLiteStatement updateStatusStatement;
    public final SharedSQLiteStatement deleteByGardenStatement;
    public final SharedSQLiteStatement updateNameImageStatement;

    public ShapeDao_Impl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new ShapeDao_Impl$1(this, database);
        clearPushStatusStatement = new ShapeDao_Impl$2(database);
        deleteByUidStatement = new ShapeDao_Impl$3(database);
        updateStatusStatement = new ShapeDao_Impl$4(database);
        deleteByGardenStatement = new ShapeDao_Impl$5(database);
        updateNameImageStatement = new ShapeDao_Impl$6(database);
    }

    @Override
    public final Object getDrafts(String uid, Continuation continuation) {
        // Selects rows for the uid whose pushStatus is not 0 and whose status is not 5; the
        // trailing 1 is the number of bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shape WHERE uid = ? AND pushStatus != 0 AND status != 5", 1);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Even when several rows match, the result is a single Shape or null.
        ShapeDao_Impl$14 callable = new ShapeDao_Impl$14(this, statement);
        // false means no surrounding transaction; cancelling the coroutine triggers the signal and
        // aborts the query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object getDocumentsSince(String uid, Date clientTimestamp, Continuation continuation) {
        // Runs $9, which resets pushStatus to 0 on the uid's row when its clientTimestamp is at or
        // before the date; the result is Unit.
        ShapeDao_Impl$9 callable = new ShapeDao_Impl$9(this, uid, clientTimestamp);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updatePushStatus(String uid, Date timestamp, PushStatus pushStatus, Status status, Continuation continuation) {
        ShapeDao_Impl$11 callable = new ShapeDao_Impl$11(this, status, timestamp, pushStatus, uid);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getAllDocuments(Continuation continuation) {
        // Returns only uids, not Shapes, for rows whose pushStatus is not 0 and whose status is
        // not 5, oldest clientTimestamp first; no bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT uid FROM shape WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        ShapeDao_Impl$15 callable = new ShapeDao_Impl$15(this, statement);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object deleteByGardenUid(String gardenUid, int status, Continuation continuation) {
        ShapeDao_Impl$12 callable = new ShapeDao_Impl$12(this, gardenUid, status);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object insertDocuments(ArrayList documents, Continuation continuation) {
        // Runs the batch insert inside a database transaction
        DaoInvoker block = new DaoInvoker(this, documents, 4);
        // Room's withTransaction runs the DaoInvoker block and commits only if it completes.
        return RoomDatabaseKt.withTransaction(database, block, continuation);
    }

    @Override
    public final Object deleteByUid(String uid, int status, Continuation continuation) {
        ShapeDao_Impl$10 callable = new ShapeDao_Impl$10(this, uid, status);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateDocument(Shape document, Continuation continuation) {
        Shape shape = (Shape) document;
        // Goes through the INSERT OR REPLACE adapter, so this also inserts a shape whose uid is
        // not yet stored.
        ShapeDao_Impl$8 callable = new ShapeDao_Impl$8(this, shape);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getShapeByUid(String uid, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shape WHERE uid = ?", 1);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The $14 reader maps the first row and releases the statement after its single run.
        ShapeDao_Impl$14 callable = new ShapeDao_Impl$14(this, statement);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    /**
     * synchronized so that concurrent first calls assign the field once; later calls return the
     * cached instance without asking Room again.
     */
    public final synchronized Converters getConverters() {
        if (converters == null) {
            converters = (Converters) database.getTypeConverter(Converters.class);
        }
        return converters;
    }

    // Inserts the shape only when no stored row with the same uid is as new or newer.
    @Override
    public final Object insertShapeIfAbsent(Shape shape, Continuation continuation) {
        String uid = shape.getUid();
        Date clientTimestamp = shape.getClientTimestamp();
        // Counts stored rows for the uid that are as new or newer. For example, with a stored
        // 2000, a new 1500 gives 1 and skips the write, while a new 2500 gives 0 and writes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(uid) FROM shape WHERE uid = ? AND clientTimestamp >= ?", 2);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        getConverters().getClass();
        Long timestamp = Converters.dateToLong(clientTimestamp);
        // A null timestamp binds NULL, so the comparison never holds, the count is 0 and the shape
        // is always written.
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        // The count and the insert run in one transaction, so no other write lands between them.
        return RoomDatabaseKt.withTransaction(database, (__cont) -> {
            RoomDatabase db = database;
            db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(db, statement, false, null);
            int count;
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // Released right after the single count, so this query cannot be run again.
                statement.release();
            }
            // Unit is returned unless the write suspends; in that case the suspension marker is
            // passed up so that the coroutine resumes when the write finishes.
            Object result = Unit.INSTANCE;
            if (count <= 0) {
                Object inserted = updateDocument(shape, __cont);
                if (inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = inserted;
                }
            }
            return result;
        }, continuation);
    }

    @Override
    public final Flow observeShapesByGarden(String gardenUid) {
        // Excludes rows with status 2; the Flow emits the full list again after every change to
        // the shape table.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shape WHERE gardenUid = ? AND status != 2", 1);
        if (gardenUid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, gardenUid);
        }
        // The query stays bound for the Flow's lifetime and is released by $16's finalize.
        return CoroutinesRoom.createFlow(database, false, new String[]{"shape"}, new ShapeDao_Impl$16(this, statement));
    }

    @Override
    public final Flow observeShape(String uid) {
        // Same filter for one uid; emits a Shape, or null when the row is missing or has status 2.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shape WHERE uid = ? AND status != 2", 1);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        return CoroutinesRoom.createFlow(database, false, new String[]{"shape"}, new ShapeDao_Impl$13(this, statement));
    }
}
