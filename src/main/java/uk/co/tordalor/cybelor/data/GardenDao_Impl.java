package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import fd.f_2;

import app.firestore.DaoInvoker;

import j.d_2;

import j2.b0_2;
import j2.j0_2;
import j2.k_2;

import j4.j_2;

import java.util.ArrayList;
import java.util.Date;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import wd.a0_2;

/**
 * Implements GardenDao over the b0_2 database. Each prepared statement built in the constructor is
 * created once and shared by every call of the method that uses it.
 */
public final class GardenDao_Impl implements GardenDao {
    public Converters _converters;
    public final b0_2 __db;
    public final k_2 __insertionAdapterOfGarden;
    public final d_2 __preparedStmtOfDeleteDocumentsInStatuses;
    public final d_2 __preparedStmtOfResetAfterPush;
    public final d_2 __preparedStmtOfUpdatePushStatus;

    public GardenDao_Impl(b0_2 __db) {
        this.__db = __db;
        // The insertion adapter is given this DAO so it can reach getConverters() while binding a
        // Garden.
        this.__insertionAdapterOfGarden = new GardenDao_Impl$1(this, __db);
        this.__preparedStmtOfResetAfterPush = new GardenDao_Impl$2(__db);
        this.__preparedStmtOfDeleteDocumentsInStatuses = new GardenDao_Impl$3(__db);
        this.__preparedStmtOfUpdatePushStatus = new GardenDao_Impl$4(__db);
    }

    /**
     * Synchronized so that concurrent callers create and cache a single Converters. If __db.k()
     * returns null, nothing is cached and the next call asks again.
     */
    public final synchronized Converters getConverters() {
        if (this._converters == null) {
            this._converters = (Converters) this.__db.k();
        }
        return this._converters;
    }

    @Override
    public final Object deleteDocumentsInStatuses(String str, int i, f_2 continuation) {
        return j_2.d(this.__db, new GardenDao_Impl$8(this, str, i), continuation);
    }

    @Override
    public final Object getAllDocuments(f_2 continuation) {
        // Rows with a NULL pushStatus or NULL status are also left out, because != compared with
        // NULL is never true in SQL.
        j0_2 statement = j0_2.i(0, "SELECT uid FROM garden WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp");
        return j_2.c(this.__db, new CancellationSignal(), new GardenDao_Impl$12(this, statement), continuation);
    }

    @Override
    public final Object getDocumentsSince(String str, Date date, f_2 continuation) {
        return j_2.d(this.__db, new GardenDao_Impl$7(this, str, date), continuation);
    }

    @Override
    public final Object getDrafts(String str, f_2 continuation) {
        j0_2 statement = j0_2.i(1, "SELECT * FROM garden WHERE uid = ? AND pushStatus != 0 AND status != 5");
        // A null uid binds NULL, and uid = NULL matches no row, so no draft is found.
        if (str == null) {
            statement.G(1);
        } else {
            statement.v(1, str);
        }
        return j_2.c(this.__db, new CancellationSignal(), new GardenDao_Impl$11(this, statement), continuation);
    }

    @Override
    public final Object insertDocuments(ArrayList list, f_2 continuation) {
        return g6.a_2.Q(this.__db, new DaoInvoker(this, list, 1), continuation);
    }

    @Override
    public final Object insertIfNotExists(Garden garden, f_2 continuation) {
        String uid = garden.getUid();
        Date clientTimestamp = garden.getClientTimestamp();
        j0_2 statement = j0_2.i(2, "SELECT COUNT(uid) FROM garden WHERE uid = ? AND clientTimestamp >= ?");
        if (uid == null) {
            statement.G(1);
        } else {
            statement.v(1, uid);
        }
        // getClass() only throws NullPointerException when there is no Converters instance; the
        // conversion below is static.
        getConverters().getClass();
        Long timestamp = Converters.dateToLong(clientTimestamp);
        // A null client timestamp binds NULL. Then clientTimestamp >= NULL never holds, the count
        // is 0, and the garden is stored.
        if (timestamp == null) {
            statement.G(2);
        } else {
            statement.e0(2, timestamp);
        }
        b0_2 roomDatabase = this.__db;
        roomDatabase.b();
        Cursor cursor = a0_2.w(roomDatabase, statement);
        int count;
        try {
            // An empty cursor counts as no match.
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.k();
        }
        // Only stores the garden when no row with the same uid is at least as recent
        Object result = cd.k_2.a;
        // Example: with a stored clientTimestamp of 2000, a new one of 1500 gives a count of 1 and
        // nothing is written; a new one of 2500 gives 0 and the garden is stored.
        if (count <= 0) {
            Object o = updateDocument(garden, continuation);
            // The suspension marker must be passed up so that the caller waits for the write. Any
            // other result of updateDocument is replaced by cd.k_2.a.
            if (o == gd.a_2.COROUTINE_SUSPENDED) {
                result = o;
            }
        }
        return result;
    }

    @Override
    public final Object updateDocument(Object o, f_2 continuation) {
        // Any argument that is not a Garden throws ClassCastException here.
        Garden garden = (Garden) o;
        return j_2.d(this.__db, new GardenDao_Impl$6(this, garden), continuation);
    }

    @Override
    public final Object updatePushStatus(String str, Date date, f_2 continuation, PushStatus pushStatus, Status status) {
        // GardenDao_Impl$9 receives the values in SQL bind order: status, date, pushStatus, then
        // uid.
        return j_2.d(this.__db, new GardenDao_Impl$9(this, status, date, pushStatus, str), continuation);
    }
}
