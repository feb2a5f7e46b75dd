/*
 * Runs the call behind getDocumentsSince. It binds a uid and a client timestamp into the shared
 * UPDATE of TagDao_Impl$2 and executes it in a transaction. That sets pushStatus to 0 on the uid's
 * row if its clientTimestamp is not after the given one. For example, with 1000 bound as the time,
 * a row stamped 900 or 1000 is updated and one stamped 1100 is left alone. It returns Unit and
 * releases the statement in finally.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class TagDao_Impl$8 implements Callable {

    public final TagDao_Impl dao;

    public final String uid;

    public final Date clientTimestamp;

    public TagDao_Impl$8(TagDao_Impl tagDao_Impl, String str, Date date) {
        this.dao = tagDao_Impl;
        this.uid = str;
        this.clientTimestamp = date;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        SharedSQLiteStatement sharedStatement = tagDao_Impl.markPushedStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String str = this.uid;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        tagDao_Impl.getConverters().getClass();
        Long timestamp = Converters.dateToLong(this.clientTimestamp);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp.longValue());
        }
        RoomDatabase roomDatabase = tagDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
