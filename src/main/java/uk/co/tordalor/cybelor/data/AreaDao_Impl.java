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

import kotlinx.coroutines.flow.h_2;

import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import wd.a0_2;

/**
 * Each query has one statement or adapter object, built here in the constructor and reused on
 * every call. getConverters supplies the converters that all of them share.
 */
@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public final class AreaDao_Impl implements AreaDao {
    public final b0_2 __db;

    public final k_2 __insertionAdapterOfArea;

    public final d_2 __preparedStmtOfClearPush;

    public final d_2 __preparedStmtOfDeleteByUid;

    public final d_2 __preparedStmtOfUpdateStatus;

    public final d_2 __preparedStmtOfDeleteByGarden;

    public final d_2 __preparedStmtOfUpdateTimestamp;

    public Converters __converters;

    public AreaDao_Impl(final b0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfArea = new AreaDao_Impl$1(this, __db);
        this.__preparedStmtOfClearPush = new AreaDao_Impl$2(__db);
        this.__preparedStmtOfDeleteByUid = new AreaDao_Impl$3(__db);
        this.__preparedStmtOfUpdateStatus = new AreaDao_Impl$4(__db);
        this.__preparedStmtOfDeleteByGarden = new AreaDao_Impl$5(__db);
        this.__preparedStmtOfUpdateTimestamp = new AreaDao_Impl$6(__db);
    }

    // Runs the default insertDocuments body through g6.a_2.Q on this database. That body gets the
    // continuation Q supplies, not the caller's.
    @Override
    public final Object insertDocuments(final ArrayList areas, final f_2 continuation) {
        return g6.a_2.Q(__db,
                transactionContinuation -> AreaDao.DefaultImpls.insertDocuments(this, areas,
                        (f_2) transactionContinuation),
                continuation);
    }

    // Sets pushStatus back to 0 only while the stored clientTimestamp is no later than modDate.
    @Override
    public final Object clearPush(final String uid, final Date modDate, final f_2 continuation) {
        final AreaDao_Impl$9 _callable = new AreaDao_Impl$9(this, uid, modDate);
        return j_2.d(__db, _callable, continuation);
    }

    // Removes the row only when both uid and status match. The status is bound as a raw int, not
    // through the Status converter.
    @Override
    public final Object deleteByUid(final String uid, final int status, final f_2 continuation) {
        final AreaDao_Impl$10 _callable = new AreaDao_Impl$10(this, uid, status);
        return j_2.d(__db, _callable, continuation);
    }

    // The callable takes its arguments in the statement's placeholder order: status, modDate,
    // pushStatus, uid. That differs from this method's parameter order.
    @Override
    public final Object updateStatus(final String uid, final Date modDate, final f_2 continuation,
            final PushStatus pushStatus, final Status status) {
        final AreaDao_Impl$11 _callable = new AreaDao_Impl$11(this, status, modDate, pushStatus, uid);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object deleteByGarden(final String gardenUid, final int status, final f_2 continuation) {
        final AreaDao_Impl$12 _callable = new AreaDao_Impl$12(this, gardenUid, status);
        return j_2.d(__db, _callable, continuation);
    }

    @Override
    public final Object getAllDocuments(final f_2 continuation) {
        // Returns uids only, oldest clientTimestamp first. Rows with status 5 are left out. Rows
        // whose pushStatus is 0 or NULL are left out too, because NULL != 0 is not true in SQL.
        final String _sql = "SELECT uid FROM area WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
        final j0_2 _statement = j0_2.i(0, _sql);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final AreaDao_Impl$15 _callable = new AreaDao_Impl$15(this, _statement);
        return j_2.c(__db, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object updateDocument(final Object document, final f_2 continuation) {
        // Any document that is not an Area throws ClassCastException here.
        final Area area = (Area) document;
        final AreaDao_Impl$8 _callable = new AreaDao_Impl$8(this, area);
        return j_2.d(__db, _callable, continuation);
    }

    public final h_2 observeDocument(final String uid) {
        // Rows with status 2 are hidden. A null uid binds NULL, so it never matches.
        final String _sql = "SELECT * FROM area WHERE uid = ? AND status != 2";
        final j0_2 _statement = j0_2.i(1, _sql);
        if (uid == null) {
            _statement.G(1);
        } else {
            _statement.v(1, uid);
        }
        final String[] _tables = {"area"};
        final AreaDao_Impl$13 _callable = new AreaDao_Impl$13(this, _statement);
        return j_2.b(__db, _tables, _callable);
    }

    @Override
    public final Object getDrafts(final String uid, final f_2 continuation) {
        // Only the first matching row is read. The result is null when nothing matches.
        final String _sql = "SELECT * FROM area WHERE uid = ? AND pushStatus != 0 AND status != 5";
        final j0_2 _statement = j0_2.i(1, _sql);
        if (uid == null) {
            _statement.G(1);
        } else {
            _statement.v(1, uid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final AreaDao_Impl$14 _callable = new AreaDao_Impl$14(this, _statement);
        return j_2.c(__db, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object insertIfNewer(final Area area, final f_2 continuation) {
        final String uid = area.getUid();
        final Date clientTimestamp = area.getClientTimestamp();
        // Counts stored copies at least as new as the incoming area. Stored 1000 with incoming
        // 1000 gives 1, so the insert is skipped. Incoming 1001 gives 0, so the area is stored. A
        // null uid or null timestamp binds NULL, which matches nothing, so such an area is always
        // stored.
        final String _sql = "SELECT COUNT(uid) FROM area WHERE uid = ? AND clientTimestamp >= ?";
        final j0_2 _statement = j0_2.i(2, _sql);
        if (uid == null) {
            _statement.G(1);
        } else {
            _statement.v(1, uid);
        }
        final Long _tmp = getConverters().dateToLong(clientTimestamp);
        if (_tmp == null) {
            _statement.G(2);
        } else {
            _statement.e0(2, _tmp);
        }
        __db.b();
        final Cursor _cursor = a0_2.w(__db, _statement);
        int _count;
        try {
            // An empty cursor counts as zero, which lets the insert go ahead.
            _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            // The cursor and the statement are both released even if reading the count throws.
            _cursor.close();
            _statement.k();
        }
        // Stores the area only when no stored copy is at least as recent
        Object _result = cd.k_2.a;
        if (_count <= 0) {
            final Object _inserted = updateDocument(area, continuation);
            // The suspension marker must be passed back unchanged so the caller waits for the
            // insert. Otherwise cd.k_2.a is returned.
            if (_inserted == gd.a_2.COROUTINE_SUSPENDED) {
                _result = _inserted;
            }
        }
        return _result;
    }

    // Fetched lazily once under the lock, so concurrent first calls share a single Converters
    // instance.
    public final synchronized Converters getConverters() {
        if (__converters == null) {
            __converters = (Converters) __db.k();
        }
        return __converters;
    }
}
