/*
 * Deletes every area row of one gardenUid whose status equals a given value. It runs inside a
 * transaction on the DAO's shared statement and returns Unit.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class AreaDao_Impl$12 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$gardenUid;
    public final int val$status;

    public AreaDao_Impl$12(AreaDao_Impl dao, String gardenUid, int status) {
        this.this$0 = dao;
        this.val$gardenUid = gardenUid;
        this.val$status = status;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement statement = this.this$0.__preparedStmtOfDeleteByGarden;
        SupportSQLiteStatement stmt = statement.acquire();
        String gardenUid = this.val$gardenUid;
        // A null gardenUid binds NULL, and gardenUid = NULL matches nothing, so no rows are
        // deleted.
        if (gardenUid == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, gardenUid);
        }

        // status narrows the delete. With gardenUid "g1" and status 2, rows of g1 that have any
        // other status are kept.
        stmt.bindLong(2, this.val$status);
        RoomDatabase database = this.this$0.__db;
        database.beginTransaction();

        // endTransaction() and release(stmt) run on every path. setTransactionSuccessful() runs only after executeUpdateDelete() returns.
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(stmt);
        }

        return Unit.INSTANCE;
    }
}
