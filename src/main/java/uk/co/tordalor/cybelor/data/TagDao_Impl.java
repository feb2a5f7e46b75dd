/*
 * Implements the TagDao operations for the tag table on top of Room. The constructor builds one
 * insert adapter and four shared update and delete statements a single time. Each suspend method
 * wraps its work in one of the numbered Callable classes and passes it to CoroutinesRoom.execute,
 * with true for writes so they run in a transaction. The two observe methods instead return Flows
 * that rerun their query whenever the tag table changes. Every callable does its type conversion
 * through getConverters, which fetches the Converters from the database on first use and keeps
 * them in a shared field.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import androidx.room.SharedSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.flow.Flow;

import app.firestore.DaoInvoker;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.Tag;

import androidx.room.util.DBUtil;

import kotlin.Unit;

import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TagDao_Impl implements TagDao {

    /**
     * Null until the first getConverters call fills it, so code should read it through that
     * method.
     */
    public Converters converters;

    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapterOfTag;

    public final SharedSQLiteStatement markPushedStatement;

    public final SharedSQLiteStatement deleteByUidStatement;

    public final SharedSQLiteStatement updateStatusStatement;

    public final SharedSQLiteStatement deleteByGardenUidStatement;

    public TagDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfTag = new TagDao_Impl$1(this, roomDatabase);
        this.markPushedStatement = new TagDao_Impl$2(roomDatabase);
        this.deleteByUidStatement = new TagDao_Impl$3(roomDatabase);
        this.updateStatusStatement = new TagDao_Impl$4(roomDatabase);
        this.deleteByGardenUidStatement = new TagDao_Impl$5(roomDatabase);
    }

    /**
     * Looks up the draft row of one uid once and returns the Tag or null. The CancellationSignal
     * lets the read be cancelled with the coroutine, and TagDao_Impl$13 releases the acquired
     * query after its single run.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object getDrafts(String uid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE uid = ? AND pushStatus != 0 AND status != 5", 1);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        CancellationSignal signal = new CancellationSignal();
        TagDao_Impl$13 callable = new TagDao_Impl$13(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * Runs the pushStatus-reset UPDATE of TagDao_Impl$8 for the uid's row stamped at or before
     * clientTimestamp, and completes with Unit.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object getDocumentsSince(String uid, Date clientTimestamp, Continuation continuation) {
        TagDao_Impl$8 callable = new TagDao_Impl$8(this, uid, clientTimestamp);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The arguments are reordered into TagDao_Impl$10's constructor as status, timestamp, push
     * status, uid.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object updatePushStatus(String uid, Date clientTimestamp, PushStatus pushStatus, Status status, Continuation continuation) {
        TagDao_Impl$10 callable = new TagDao_Impl$10(this, status, clientTimestamp, pushStatus, uid);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Returns the uids of all rows that pass the pushStatus and status filters, oldest
     * clientTimestamp first. The query binds no arguments, hence the count of 0.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object getAllDocuments(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uid FROM tag WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp", 0);
        CancellationSignal signal = new CancellationSignal();
        TagDao_Impl$14 callable = new TagDao_Impl$14(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * Deletes all rows in the garden that have the given status, in a transaction, and completes
     * with Unit.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object deleteByGardenUid(String gardenUid, int status, Continuation continuation) {
        TagDao_Impl$11 callable = new TagDao_Impl$11(this, gardenUid, status);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The list goes to a DaoInvoker block run by withTransaction, so its writes commit or roll
     * back together.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object insertDocuments(ArrayList list, Continuation continuation) {
        DaoInvoker block = new DaoInvoker(this, list, 5);
        return RoomDatabaseKt.withTransaction(this.database, block, continuation);
    }

    /**
     * Completes with the number of deleted rows, unlike deleteByGardenUid.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object deleteByUid(String uid, int status, Continuation continuation) {
        TagDao_Impl$9 callable = new TagDao_Impl$9(this, uid, status);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Writes through the insert-or-replace adapter, so the same call both inserts new tags and
     * overwrites existing ones.
     */
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object updateDocument(Tag entity, Continuation continuation) {
        Tag tag = (Tag) entity;
        TagDao_Impl$7 callable = new TagDao_Impl$7(this, tag);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * synchronized so that two threads on first use do not both fetch the converters; later calls
     * return the cached instance.
     */
    public final synchronized Converters getConverters() {
        if (this.converters == null) {
            this.converters = (Converters) this.database.getTypeConverter(Converters.class);
        }
        return this.converters;
    }

    // Inserts the tag only when no stored row with the same uid has an equal or newer client timestamp.
    @Override // uk.co.tordalor.cybelor.data.TagDao
    public final Object insertIfNotNewer(Tag tag, Continuation continuation) {
        String uid = tag.getUid();
        Date clientTimestamp = tag.getClientTimestamp();
        // The check covers every stored row for this uid. For example, with a stored stamp of
        // 2000, an incoming 1500 or 2000 gives a count of 1 and no write, while an incoming 2500
        // gives 0 and the tag is written.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(uid) FROM tag WHERE uid = ? AND clientTimestamp >= ?", 2);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        getConverters().getClass();
        Long timestamp = Converters.dateToLong(clientTimestamp);
        // A null timestamp binds NULL, and clientTimestamp >= NULL is never true in SQL, so the
        // count is 0 and the tag is written.
        if (timestamp == null) {
            query.bindNull(2);
        } else {
            query.bindLong(2, timestamp.longValue());
        }
        // The count and the insert run in one transaction, so no other write lands between them.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
            RoomDatabase roomDatabase = this.database;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
            int count;
            try {
                // COUNT returns one row; the 0 fallback covers only an empty cursor.
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // The query is released after its single use, so this block must not run it a
                // second time.
                query.release();
            }
            Object result = Unit.INSTANCE;
            if (count <= 0) {
                Object inserted = updateDocument(tag, __cont);
                // If updateDocument suspends, its COROUTINE_SUSPENDED marker is returned so the
                // coroutine resumes later; otherwise the block completes with Unit.
                if (inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = inserted;
                }
            }
            return result;
        }, continuation);
    }

    /**
     * Flow of the tag with this uid whose status is not 2, or null if there is none. Room reruns
     * TagDao_Impl$12 after each write to the tag table, and that callable keeps the bound query
     * until it is finalized.
     */
    @Override
    public final Flow observeTag(String uid) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE uid = ? AND status != 2", 1);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        return CoroutinesRoom.createFlow(database, false, new String[]{"tag"}, new TagDao_Impl$12(this, statement));
    }

    /**
     * Flow of the list of tags under one parent, excluding status 2, rerun on each change to the
     * tag table; a null or unmatched parentUid gives an empty list.
     */
    @Override
    public final Flow observeTagsByParent(String parentUid) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE parentUid = ? AND status != 2", 1);
        if (parentUid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, parentUid);
        }
        return CoroutinesRoom.createFlow(database, false, new String[]{"tag"}, new TagDao_Impl$16(this, statement));
    }
}
