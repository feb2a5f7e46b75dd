/*
 * Resets pushStatus to 0 on the shape row with a given uid when its stored clientTimestamp is at
 * or before the given date, using the DAO's shared statement inside a transaction. For example,
 * with a stored time of 1000 and an argument of 1500 the row is reset, while a stored 2000 is left
 * alone. When the date converts to null, NULL is bound, the comparison never holds and nothing
 * changes. The statement is released in finally either way.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import java.util.Date;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

class ShapeDao_Impl$9 implements Callable {
    public final ShapeDao_Impl dao;
    public final Date timestamp;
    public final String uid;

    public ShapeDao_Impl$9(ShapeDao_Impl daoImpl, String str, Date date) {
        this.dao = daoImpl;
        this.uid = str;
        this.timestamp = date;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.clearPushStatusStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.acquire();
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        this.dao.getConverters().getClass();
        Long dateToLong = Converters.dateToLong(this.timestamp);
        if (dateToLong == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, dateToLong.longValue());
        }
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatement);
        }
    }
}
