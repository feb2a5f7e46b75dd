/*
 * Deletes the area row that matches both a uid and a status value inside its own transaction,
 * using the DAO's shared delete statement.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the deleteByUid statement and returns the Integer that executeUpdateDelete() yields.
 */
class AreaDao_Impl$10 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$uid;
    public final int val$status;

    public AreaDao_Impl$10(AreaDao_Impl dao, String uid, int status) {
        this.this$0 = dao;
        this.val$uid = uid;
        this.val$status = status;
    }

    @Override
    public final Object call() throws Exception {
        // The shared statement is acquired here and must be released in the finally block so that
        // the DAO can acquire it again on the next call.
        SharedSQLiteStatement statement = this.this$0.__preparedStmtOfDeleteByUid;
        SupportSQLiteStatement stmt = statement.acquire();
        String uid = this.val$uid;
        // A null uid binds NULL. Since uid = NULL is never true in SQL, no row is deleted and the
        // result is 0.
        if (uid == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, uid);
        }

        // For example, uid "a1" with status 2 deletes only a row whose uid is a1 and whose status
        // is 2. A row with that uid and any other status is kept.
        stmt.bindLong(2, this.val$status);
        RoomDatabase database = this.this$0.__db;
        database.beginTransaction();

        Integer result;
        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped, but endTransaction() and release(stmt) still run.
        try {
            result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(stmt);
        }

        return result;
    }
}
