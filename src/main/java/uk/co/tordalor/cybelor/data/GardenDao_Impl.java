/*
 * Carries out the garden DAO on Room. Suspend methods wrap a Callable from one of the numbered
 * helper classes in CoroutinesRoom.execute or RoomDatabaseKt.withTransaction. Flow methods hand a
 * pre-bound query and a row reader to createFlow, which reruns the reader whenever the garden
 * table changes. Writes go through the insertion adapter or one of three shared statements, and
 * every helper calls back into getConverters() for type conversion.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import app.firestore.DaoInvoker;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Implements GardenDao over the RoomDatabase. Each prepared statement built in the constructor is
 * created once and shared by every call of the method that uses it.
 */
public final class GardenDao_Impl implements GardenDao {
    /**
     * Cached by getConverters(); the helpers read it only through that method.
     */
    public Converters _converters;
    /**
     * Database that every helper queries and uses for its transactions.
     */
    public final RoomDatabase __db;
    /**
     * Insert-or-replace adapter used by the single and list insert Callables.
     */
    public final EntityInsertionAdapter __insertionAdapterOfGarden;
    public final SharedSQLiteStatement __preparedStmtOfDeleteDocumentsInStatuses;
    public final SharedSQLiteStatement __preparedStmtOfResetAfterPush;
    public final SharedSQLiteStatement __preparedStmtOfUpdatePushStatus;

    public GardenDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter keeps this DAO so it can call getConverters() while binding.
        this.__insertionAdapterOfGarden = new GardenDao_Impl$1(this, __db);
        this.__preparedStmtOfResetAfterPush = new GardenDao_Impl$2(__db);
        this.__preparedStmtOfDeleteDocumentsInStatuses = new GardenDao_Impl$3(__db);
        this.__preparedStmtOfUpdatePushStatus = new GardenDao_Impl$4(__db);
    }

    /**
     * Synchronized so that concurrent callers create and cache a single Converters. If __db.getTypeConverter(Converters.class)
     * returns null, nothing is cached and the next call asks again.
     */
    public final synchronized Converters getConverters() {
        if (this._converters == null) {
            this._converters = (Converters) this.__db.getTypeConverter(Converters.class);
        }
        return this._converters;
    }

    @Override
    public final Object deleteByUid(String str, int i, Continuation continuation) {
        // true makes execute run the Callable in a transaction; it resumes with the number of
        // deleted rows.
        return CoroutinesRoom.execute(this.__db, true, new GardenDao_Impl$8(this, str, i), continuation);
    }

    @Override
    public final Object getAllDocuments(Continuation continuation) {
        // Returns the uids of rows whose pushStatus is not 0 and whose status is not 5, ordered by
        // clientTimestamp ascending; the helper releases this query after one run.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT uid FROM garden WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new GardenDao_Impl$12(this, statement), continuation);
    }

    @Override
    public final Object getDocumentsSince(String str, Date date, Continuation continuation) {
        // Runs GardenDao_Impl$7, which resets pushStatus to 0 for this uid where clientTimestamp
        // is at or before the date; it resumes with Unit, not a list.
        return CoroutinesRoom.execute(this.__db, true, new GardenDao_Impl$7(this, str, date), continuation);
    }

    @Override
    public final Object getDrafts(String str, Continuation continuation) {
        // A fresh query is acquired per call, and GardenDao_Impl$11 releases it once the read
        // finishes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM garden WHERE uid = ? AND pushStatus != 0 AND status != 5", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new GardenDao_Impl$11(this, statement), continuation);
    }

    @Override
    public final Object insertDocuments(ArrayList list, Continuation continuation) {
        // The list and this DAO go to DaoInvoker, which runs inside withTransaction.
        return RoomDatabaseKt.withTransaction(this.__db, new DaoInvoker(this, list, 1), continuation);
    }

    @Override
    public final Object insertIfNotExists(Garden garden, Continuation continuation) {
        String uid = garden.getUid();
        Date clientTimestamp = garden.getClientTimestamp();
        // Example: a stored row has uid "g1" and clientTimestamp 1000. An incoming g1 stamped 900
        // counts 1 and is skipped, while one stamped 1200 counts 0 and is written. A null
        // timestamp binds NULL, so >= matches nothing and the garden is always written.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(uid) FROM garden WHERE uid = ? AND clientTimestamp >= ?", 2);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        getConverters().getClass();
        Long timestamp = Converters.dateToLong(clientTimestamp);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        // The count and the insert run in one transaction, so no other write lands between them.
        return RoomDatabaseKt.withTransaction(this.__db, (__cont) -> {
            RoomDatabase roomDatabase = this.__db;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
            int count;
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // Released here because this query serves only this one count.
                statement.release();
            }
            // Only stores the garden when no row with the same uid is at least as recent
            Object result = Unit.INSTANCE;
            if (count <= 0) {
                // updateDocument goes through INSERT OR REPLACE, so the garden replaces any stored
                // row that clashes with it on a key constraint.
                Object o = updateDocument(garden, __cont);
                // The suspension marker must be passed up so that the caller waits for the write. Any
                // other result of updateDocument is replaced by Unit.INSTANCE.
                if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = o;
                }
            }
            return result;
        }, continuation);
    }

    @Override
    public final Object updateDocument(Garden o, Continuation continuation) {
        Garden garden = (Garden) o;
        // Runs GardenDao_Impl$6, which inserts or replaces this one garden in a transaction.
        return CoroutinesRoom.execute(this.__db, true, new GardenDao_Impl$6(this, garden), continuation);
    }

    @Override
    public final Object updatePushStatus(String str, Date date, PushStatus pushStatus, Status status, Continuation continuation) {
        // The arguments are reordered here to match GardenDao_Impl$9's constructor: status, date,
        // push status, uid.
        return CoroutinesRoom.execute(this.__db, true, new GardenDao_Impl$9(this, status, date, pushStatus, str), continuation);
    }

    @Override
    public final Flow observeAllGardens() {
        // This query is held for the Flow's lifetime and released only when GardenDao_Impl$13 is
        // finalized.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM garden WHERE status != 2 ORDER BY name", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"garden"}, new GardenDao_Impl$13(this, statement));
    }

    @Override
    public final Flow observeGarden(String str) {
        // The uid is bound once here, and every rerun of the Flow reuses this binding.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM garden WHERE uid = ? AND status != 2", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"garden"}, new GardenDao_Impl$10(this, statement));
    }

    @Override
    public final Flow observeGardensByOwner(String str) {
        // Matches against the owners JSON text; for example, argument u1 gives the pattern
        // %"u1":%, which matches {"u1":3} but not {"u10":3}.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM garden WHERE owners LIKE '%\"' || ? || '\":%' AND status != 2 ORDER BY name", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"garden"}, new GardenDao_Impl$15(this, statement));
    }

    @Override
    public final Flow observeGardenUidsForUser(String str) {
        // Uses the same text match as observeGardensByOwner, applied to owners or editors; a uid
        // present as a key in either column qualifies.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT uid FROM garden WHERE (owners LIKE '%\"' || ? || '\":%' OR editors LIKE '%\"' || ? || '\":%') AND status != 2", 2);
        // The same uid fills both placeholders.
        for (int index = 1; index <= 2; index++) {
            if (str == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, str);
            }
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"garden"}, new GardenDao_Impl$14(this, statement));
    }
}
