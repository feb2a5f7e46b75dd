/*
 * Deletes shape rows whose uid and status both match, through the DAO's shared delete-by-uid
 * statement, and returns the number of rows removed as an Integer. The statement is acquired,
 * bound and run in a transaction, then handed back in finally, so a failing delete still releases
 * it. A null uid binds NULL, which SQL equality never matches, so nothing is deleted.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

class ShapeDao_Impl$10 implements Callable {
    public final ShapeDao_Impl dao;
    public final int status;
    public final String uid;

    public ShapeDao_Impl$10(ShapeDao_Impl daoImpl, String str, int i) {
        this.dao = daoImpl;
        this.uid = str;
        this.status = i;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.deleteByUidStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.acquire();
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        supportSQLiteStatement.bindLong(2, this.status);
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            Integer valueOf = Integer.valueOf(supportSQLiteStatement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return valueOf;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatement);
        }
    }
}
