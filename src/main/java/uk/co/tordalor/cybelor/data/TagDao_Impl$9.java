/*
 * Runs deleteByUid: it deletes rows that have both the given uid and status, through the shared
 * DELETE of TagDao_Impl$3 in a transaction, and returns the number of deleted rows as an Integer.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class TagDao_Impl$9 implements Callable {

    public final TagDao_Impl dao;

    public final String uid;

    public final int status;

    public TagDao_Impl$9(TagDao_Impl tagDao_Impl, String str, int i10) {
        this.dao = tagDao_Impl;
        this.uid = str;
        this.status = i10;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        SharedSQLiteStatement sharedStatement = tagDao_Impl.deleteByUidStatement;
        SharedSQLiteStatement sharedStatement2 = tagDao_Impl.deleteByUidStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String str = this.uid;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, this.status);
        RoomDatabase roomDatabase = tagDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            // The count tells callers whether anything matched: 0 when no row has both that uid
            // and that status, so nothing was removed.
            Integer deletedCount = Integer.valueOf(statement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return deletedCount;
        } finally {
            roomDatabase.endTransaction();
            sharedStatement2.release(statement);
        }
    }
}
