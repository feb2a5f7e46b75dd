/*
 * Runs the shared pushStatus reset statement for one uid and time inside a transaction, for
 * GardenDao_Impl.getDocumentsSince. It returns Unit, not the number of rows changed.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class GardenDao_Impl$7 implements Callable {
    public final GardenDao_Impl dao;
    public final String uid;
    public final Date date;

    public GardenDao_Impl$7(GardenDao_Impl dao, String uid, Date date) {
        this.dao = dao;
        this.uid = uid;
        this.date = date;
    }

    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfResetAfterPush;
        // acquire() lends out the DAO's shared compiled statement, which the finally below gives
        // back.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String uid = this.uid;
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        dao.getConverters().getClass();
        // Example: a row with clientTimestamp 1000 is reset by a date of 1000 or later but not by
        // 999. A null date binds NULL, and the <= test then matches no row.
        Long timestamp = Converters.dateToLong(date);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // Placed in finally so the statement taken with acquire() goes back through release() even when
            // executeUpdateDelete() throws.
            sharedStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
