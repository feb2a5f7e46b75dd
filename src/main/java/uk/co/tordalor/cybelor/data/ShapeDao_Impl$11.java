/*
 * Updates status, clientTimestamp and pushStatus on the shape row with a given uid, through the
 * DAO's shared update statement inside a transaction, and returns Unit. Each enum or date goes
 * through Converters to a long, and NULL is bound when the converter yields null. The transaction
 * ends and the statement is released in finally, so a failure rolls the change back without
 * keeping the statement.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import java.util.Date;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class ShapeDao_Impl$11 implements Callable {
    public final ShapeDao_Impl dao;
    public final Date timestamp;
    public final PushStatus pushStatus;
    public final Status status;
    public final String uid;

    /**
     * Arguments arrive in a different order from the SQL; call binds them in the statement's
     * order: status, timestamp, push status, then uid at position 4.
     */
    public ShapeDao_Impl$11(ShapeDao_Impl daoImpl, Status status, Date date, PushStatus pushStatus, String str) {
        this.dao = daoImpl;
        this.status = status;
        this.timestamp = date;
        this.pushStatus = pushStatus;
        this.uid = str;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateStatusStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.acquire();
        this.dao.getConverters().getClass();
        Long statusToLong = Converters.statusToLong(this.status);
        if (statusToLong == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, statusToLong.longValue());
        }
        this.dao.getConverters().getClass();
        Long dateToLong = Converters.dateToLong(this.timestamp);
        if (dateToLong == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, dateToLong.longValue());
        }
        this.dao.getConverters().getClass();
        Long pushStatusToLong = Converters.pushStatusToLong(this.pushStatus);
        if (pushStatusToLong == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, pushStatusToLong.longValue());
        }
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str);
        }
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            // The affected row count is discarded, so a uid with no row is not treated as an
            // error.
            supportSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatement);
        }
    }
}
