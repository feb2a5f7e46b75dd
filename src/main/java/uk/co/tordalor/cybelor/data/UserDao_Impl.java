/*
 * Implements UserDao on a Room database for the user table. The constructor builds one insertion
 * adapter and five shared statements, and most suspending methods wrap a callable (UserDao_Impl$8
 * to $16) that binds its arguments, runs a transaction or a query, and returns its result through
 * CoroutinesRoom. Custom types go through a single lazily fetched Converters instance that every
 * callable shares. insertIfMissing joins a count query and an insert in one transaction, and
 * observeUserByUid returns a Flow that rereads the row whenever the user table changes.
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
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import app.firestore.DaoInvoker;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.SessionStart;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.User;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserDao_Impl implements UserDao {
    /**
     * The database that every callable uses for its transactions and queries.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfUser;

    /**
     * Starts null and is filled on the first getConverters() call, so callers read it through that
     * method.
     */
    public Converters converters;

    /**
     * Each shared statement compiles its SQL once; a callable acquires it, binds it, executes it
     * and releases it for every use.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearPushStatus;

    public final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSession;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSubscriptions;

    /**
     * Every adapter and statement is tied to this same database; the SQL of each comes from the
     * createQuery of its subclass.
     */
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new UserDao_Impl$1(this, __db);
        this.__preparedStmtOfClearPushStatus = new UserDao_Impl$2(__db);
        this.__preparedStmtOfDeleteUser = new UserDao_Impl$3(__db);
        this.__preparedStmtOfUpdateStatus = new UserDao_Impl$4(__db);
        this.__preparedStmtOfUpdateSession = new UserDao_Impl$5(__db);
        this.__preparedStmtOfUpdateSubscriptions = new UserDao_Impl$6(__db);
    }

    @Override
    public final Object insertIfMissing(final User document, final Continuation continuation) {
        // uid and clientTimestamp come from the document itself, so the check compares stored rows
        // against the version about to be written.
        final String _uid = document.getUid();
        final Date _timestamp = document.getClientTimestamp();
        // Counts stored rows for this uid that are at least as new. For example, with a stored
        // value of 1000: a document at 900 counts 1 and is skipped, a document at 1000 also counts
        // 1 (>=) and is skipped, and a document at 1100 counts 0 and is inserted.
        final String _sql = "SELECT COUNT(uid) FROM user WHERE uid = ? AND clientTimestamp >= ?";
        // The 2 is the number of placeholders this query binds.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (_uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _uid);
        }
        _argIndex = 2;
        final Long _tmp = getConverters().dateToLong(_timestamp);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // The count and the insert run in one transaction, so no other write lands between them.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
            __db.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            final int _count;
            try {
                // An empty cursor counts as 0, which leads to an insert.
                _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            } finally {
                _cursor.close();
                // The statement is released right after the count, because this query runs only
                // once.
                _statement.release();
            }
            Object _result = Unit.INSTANCE;
            // Only store the user when no row for this uid is at least as recent
            if (_count <= 0) {
                // Reuses the INSERT OR REPLACE path of updateDocument inside this transaction.
                final Object _inserted = updateDocument(document, __cont);
                // Only the suspension marker is passed on, so the caller suspends; any other result
                // becomes Unit.INSTANCE.
                if (_inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    _result = _inserted;
                }
            }
            return _result;
        }, continuation);
    }

    @Override
    public final Object updateDocument(final User document, final Continuation continuation) {
        final User user = (User) document;
        final UserDao_Impl$8 _callable = new UserDao_Impl$8(this, user);
        // The true argument is the inTransaction flag, and the callable also opens its own
        // transaction around the insert.
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object updatePushStatus(final String uid, final Date timestamp,
            final PushStatus status, final Status documentStatus,
            final Continuation continuation) {
        // The callable takes documentStatus, timestamp, status and uid in that order, which
        // matches the order of the UPDATE placeholders.
        final UserDao_Impl$11 _callable = new UserDao_Impl$11(this, documentStatus, timestamp, status, uid);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object deleteByUid(final String uid, final int status,
            final Continuation continuation) {
        // status is bound as a raw int, not through statusToLong, so it must equal the stored
        // number.
        final UserDao_Impl$10 _callable = new UserDao_Impl$10(this, uid, status);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object getDocumentsSince(final String uid, final Date timestamp,
            final Continuation continuation) {
        final UserDao_Impl$9 _callable = new UserDao_Impl$9(this, uid, timestamp);
        // Runs UserDao_Impl$9, which sets pushStatus to 0 on this uid's row at or before timestamp
        // and yields Unit instead of any rows.
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object getDrafts(final String uid, final Continuation continuation) {
        // Selects rows for this uid that still have a nonzero pushStatus and a stored status other
        // than 5, compared as a raw number.
        final String _sql = "SELECT * FROM user WHERE uid = ? AND pushStatus != 0 AND status != 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // A fresh signal for each call lets cancelling the coroutine stop the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final UserDao_Impl$15 _callable = new UserDao_Impl$15(this, _statement);
        // false means no transaction; UserDao_Impl$15 releases _statement once it has read the
        // row.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object getAllDocuments(final Continuation continuation) {
        // Uses the same filter as getDrafts but across all uids, and returns only uid values,
        // oldest clientTimestamp first.
        final String _sql = "SELECT uid FROM user WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final UserDao_Impl$16 _callable = new UserDao_Impl$16(this, _statement);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object insertDocuments(final ArrayList list, final Continuation continuation) {
        final DaoInvoker _block = new DaoInvoker(this, list, 7);
        // Whatever the DaoInvoker block does with the list runs inside one transaction, so it
        // commits or rolls back as a unit.
        return RoomDatabaseKt.withTransaction(__db, _block, continuation);
    }

    @Override
    public final Object updateSessionStart(final SessionStart sessionStart, final PushStatus pushStatus,
            final String uid, final Continuation continuation) {
        final UserDao_Impl$12 _callable = new UserDao_Impl$12(this, sessionStart, pushStatus, uid);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public final Object updateSubscriptions(final Map subscriptions, final String uid,
            final Continuation continuation) {
        final UserDao_Impl$13 _callable = new UserDao_Impl$13(this, subscriptions, uid);
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    /**
     * Synchronized so concurrent callables share one instance; the cast fails if getTypeConverter returns
     * another type.
     */
    public final synchronized Converters getConverters() {
        if (converters == null) {
            converters = (Converters) __db.getTypeConverter(Converters.class);
        }
        return converters;
    }

    @Override
    public final Flow observeUserByUid(final String uid) {
        final String _sql = "SELECT * FROM user WHERE uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // Only changes to the user table trigger a reread of the flow.
        final String[] _tables = {"user"};
        final UserDao_Impl$14 _callable = new UserDao_Impl$14(this, _statement);
        // The flow keeps _statement bound for its whole life, and UserDao_Impl$14 releases it only
        // in finalize.
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }
}
