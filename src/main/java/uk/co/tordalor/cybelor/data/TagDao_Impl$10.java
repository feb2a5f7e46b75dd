/*
 * Performs the column update behind updatePushStatus: for the row with a given uid it sets status,
 * clientTimestamp and pushStatus. It borrows the DAO's shared UPDATE statement built from
 * TagDao_Impl$4 and binds the four values. It then runs the statement in a transaction and hands
 * the statement back.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class TagDao_Impl$10 implements Callable {

    public final TagDao_Impl dao;

    public final Status status;

    public final Date clientTimestamp;

    public final PushStatus pushStatus;

    public final String uid;

    /**
     * The constructor order here (status, date, push status, uid) differs from updatePushStatus's
     * parameter order; the DAO does the reordering when it builds this object.
     */
    public TagDao_Impl$10(TagDao_Impl tagDao_Impl, Status status, Date date, PushStatus pushStatus, String str) {
        this.dao = tagDao_Impl;
        this.status = status;
        this.clientTimestamp = date;
        this.pushStatus = pushStatus;
        this.uid = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        SharedSQLiteStatement sharedStatement = tagDao_Impl.updateStatusStatement;
        // The borrowed statement is released in the finally block, so the compiled statement can
        // be reused by the next call even when the update throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        tagDao_Impl.getConverters().getClass();
        // Placeholders 1 to 3 are the SET values in the order status, clientTimestamp, pushStatus;
        // a null converter result writes NULL into that column.
        Long statusValue = Converters.statusToLong(this.status);
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, statusValue.longValue());
        }
        tagDao_Impl.getConverters().getClass();
        Long timestamp = Converters.dateToLong(this.clientTimestamp);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp.longValue());
        }
        tagDao_Impl.getConverters().getClass();
        Long pushStatusValue = Converters.pushStatusToLong(this.pushStatus);
        if (pushStatusValue == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, pushStatusValue.longValue());
        }
        // The uid fills the WHERE placeholder; a null uid updates no row, since uid = NULL is
        // never true in SQL.
        String str = this.uid;
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
        RoomDatabase roomDatabase = tagDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            // The suspend caller receives Unit; the number of updated rows is dropped.
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
