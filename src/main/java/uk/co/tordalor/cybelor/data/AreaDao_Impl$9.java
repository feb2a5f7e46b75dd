/*
 * Resets pushStatus to 0 on the area row with a given uid, provided that row's clientTimestamp is
 * not later than the given date. It uses the DAO's shared clear-push statement inside a
 * transaction and returns Unit.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class AreaDao_Impl$9 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$uid;
    public final Date val$modDate;

    public AreaDao_Impl$9(AreaDao_Impl dao, String uid, Date modDate) {
        this.this$0 = dao;
        this.val$uid = uid;
        this.val$modDate = modDate;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement statement = this.this$0.__preparedStmtOfClearPush;
        SupportSQLiteStatement stmt = statement.acquire();
        String uid = this.val$uid;
        // A null uid binds NULL, which matches no row, so nothing changes.
        if (uid == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, uid);
        }

        // Worked case: if the row's stored clientTimestamp is 1000, a modDate that converts to
        // 1000 or more clears it. A modDate that converts to 999 leaves the row unchanged, so a
        // later local write keeps its pushStatus.
        Long _tmp = this.this$0.getConverters().dateToLong(this.val$modDate);
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, _tmp);
        }

        RoomDatabase database = this.this$0.__db;
        database.beginTransaction();

        // endTransaction() and release(stmt) run even if executeUpdateDelete() throws. setTransactionSuccessful() runs only after executeUpdateDelete() returns.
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
