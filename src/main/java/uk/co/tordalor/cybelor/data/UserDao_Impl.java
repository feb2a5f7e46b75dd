package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import fd.f_2;

import j.d_2;

import j2.b0_2;
import j2.j0_2;
import j2.k_2;

import j4.j_2;

import java.util.ArrayList;
import java.util.Date;

import app.firestore.a_2;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.User;

import wd.a0_2;

/**
 * Each method binds its arguments in the order the placeholders appear in its SQL, starting at
 * index 1.
 */
public final class UserDao_Impl implements UserDao {
    public final b0_2 __db;

    public final k_2 __insertionAdapterOfUser;

    public Converters converters;

    public final d_2 __preparedStmtOfClearPushStatus;

    public final d_2 __preparedStmtOfDeleteUser;

    public final d_2 __preparedStmtOfUpdateStatus;

    public final d_2 __preparedStmtOfUpdateSession;

    public final d_2 __preparedStmtOfUpdateSubscriptions;

    public UserDao_Impl(b0_2 __db) {
        this.__db = __db;
        // Every statement holder is created once here and shared by all calls on this DAO.
        this.__insertionAdapterOfUser = new UserDao_Impl$1(this, __db);
        this.__preparedStmtOfClearPushStatus = new UserDao_Impl$2(__db);
        this.__preparedStmtOfDeleteUser = new UserDao_Impl$3(__db);
        this.__preparedStmtOfUpdateStatus = new UserDao_Impl$4(__db);
        this.__preparedStmtOfUpdateSession = new UserDao_Impl$5(__db);
        this.__preparedStmtOfUpdateSubscriptions = new UserDao_Impl$6(__db);
    }

    @Override
    public final Object insertIfMissing(final User document, final f_2 continuation) {
        final String _uid = document.getUid();
        final Date _timestamp = document.getClientTimestamp();
        final String _sql = "SELECT COUNT(uid) FROM user WHERE uid = ? AND clientTimestamp >= ?";
        final j0_2 _statement = j0_2.i(2, _sql);
        int _argIndex = 1;
        // A null uid binds NULL; uid = NULL is never true in SQL, so the count is 0 and the
        // document is written.
        if (_uid == null) {
            _statement.G(_argIndex);
        } else {
            _statement.v(_argIndex, _uid);
        }
        _argIndex = 2;
        // Likewise, a timestamp that converts to null fails the comparison for every row, so the
        // write always happens.
        final Long _tmp = getConverters().fromTimestamp(_timestamp);
        if (_tmp == null) {
            _statement.G(_argIndex);
        } else {
            _statement.e0(_argIndex, _tmp);
        }
        __db.b();
        final Cursor _cursor = a0_2.w(__db, _statement);
        final int _count;
        try {
            // A query with no result row counts as 0.
            _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            // Both run even if reading the count throws.
            _cursor.close();
            _statement.k();
        }
        Object _result = cd.k_2.a;
        // Only store the user when no row for this uid is at least as recent
        if (_count <= 0) {
            final Object _inserted = updateDocument(document, continuation);
            // Only the suspension marker is passed on, so the caller suspends; any other result
            // becomes cd.k_2.a.
            if (_inserted == gd.a_2.COROUTINE_SUSPENDED) {
                _result = _inserted;
            }
        }
        return _result;
    }

    @Override
    public final Object updateDocument(final Object document, final f_2 continuation) {
        // A document that is not a User throws ClassCastException here.
        final User user = (User) document;
        final UserDao_Impl$8 _callable = new UserDao_Impl$8(this, user);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object updatePushStatus(final String uid, final Date timestamp,
            final f_2 continuation, final PushStatus status,
            final Status documentStatus) {
        // documentStatus goes to the status column and status goes to pushStatus.
        final UserDao_Impl$11 _callable = new UserDao_Impl$11(this, documentStatus, timestamp, status, uid);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object deleteUser(final String uid, final int status,
            final f_2 continuation) {
        // status is bound as a raw int, not through fromStatus, so it must equal the stored
        // number.
        final UserDao_Impl$10 _callable = new UserDao_Impl$10(this, uid, status);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object getDocumentsSince(final String uid, final Date timestamp,
            final f_2 continuation) {
        // Clears pushStatus for this uid's rows with clientTimestamp up to timestamp; no rows are
        // returned.
        final UserDao_Impl$9 _callable = new UserDao_Impl$9(this, uid, timestamp);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object getDocument(final String uid, final f_2 continuation) {
        // Rows with NULL pushStatus or status also fail these != tests and are not returned.
        final String _sql = "SELECT * FROM user WHERE uid = ? AND pushStatus != 0 AND status != 5";
        final j0_2 _statement = j0_2.i(1, _sql);
        int _argIndex = 1;
        if (uid == null) {
            _statement.G(_argIndex);
        } else {
            _statement.v(_argIndex, uid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final UserDao_Impl$15 _callable = new UserDao_Impl$15(this, _statement);
        return j_2.c(__db, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object getAllDocuments(final f_2 continuation) {
        // In SQLite, NULL clientTimestamp values sort first in this ascending order.
        final String _sql = "SELECT uid FROM user WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
        final j0_2 _statement = j0_2.i(0, _sql);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final UserDao_Impl$16 _callable = new UserDao_Impl$16(this, _statement);
        return j_2.c(__db, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object runInTransaction(final ArrayList list, final f_2 continuation) {
        final a_2 _block = new a_2(this, list, 7);
        return g6.a_2.Q(__db, _block, continuation);
    }

    /**
     * Synchronized so concurrent callables share one instance; the cast fails if k() returns
     * another type.
     */
    public final synchronized Converters getConverters() {
        if (converters == null) {
            converters = (Converters) __db.k();
        }
        return converters;
    }
}
