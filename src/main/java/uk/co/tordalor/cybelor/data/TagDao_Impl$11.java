/*
 * Runs deleteByGardenUid: it deletes every tag row whose gardenUid and status both match the given
 * values. It uses the shared DELETE from TagDao_Impl$5 inside a transaction, then releases the
 * statement. The int status is bound as a long, and a null gardenUid deletes nothing because
 * gardenUid = NULL never matches.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class TagDao_Impl$11 implements Callable {

    public final TagDao_Impl dao;

    public final String gardenUid;

    public final int status;

    public TagDao_Impl$11(TagDao_Impl tagDao_Impl, String str, int i10) {
        this.dao = tagDao_Impl;
        this.gardenUid = str;
        this.status = i10;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        SharedSQLiteStatement sharedStatement = tagDao_Impl.deleteByGardenUidStatement;
        SharedSQLiteStatement sharedStatement2 = tagDao_Impl.deleteByGardenUidStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String str = this.gardenUid;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, this.status);
        RoomDatabase roomDatabase = tagDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            // Only Unit is returned; the number of deleted rows is not passed on.
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedStatement2.release(statement);
        }
    }
}
