/*
 * Writes a new status, clientTimestamp and pushStatus onto the area row with a given uid. It uses
 * the DAO's shared update statement inside a transaction and returns Unit, so the affected-row
 * count is not reported to the caller.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class AreaDao_Impl$11 implements Callable {
    public final AreaDao_Impl this$0;
    public final Status val$status;
    public final Date val$modDate;
    public final PushStatus val$pushStatus;
    public final String val$uid;

    /**
     * The fields are stored in SQL placeholder order: status, modDate (clientTimestamp),
     * pushStatus, then uid. This order differs from the parameter order of the DAO method that
     * builds this callable.
     */
    public AreaDao_Impl$11(AreaDao_Impl dao, Status status, Date modDate, PushStatus pushStatus, String uid) {
        this.this$0 = dao;
        this.val$status = status;
        this.val$modDate = modDate;
        this.val$pushStatus = pushStatus;
        this.val$uid = uid;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement statement = this.this$0.__preparedStmtOfUpdateStatus;
        SupportSQLiteStatement stmt = statement.acquire();
        // Each value passes through the DAO's Converters first. A null result binds NULL, which
        // writes NULL into that column of the matched row.
        Long _tmp = this.this$0.getConverters().statusToLong(this.val$status);
        if (_tmp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, _tmp);
        }

        Long _tmp_1 = this.this$0.getConverters().dateToLong(this.val$modDate);
        if (_tmp_1 == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, _tmp_1);
        }

        Long _tmp_2 = this.this$0.getConverters().pushStatusToLong(this.val$pushStatus);
        if (_tmp_2 == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, _tmp_2);
        }

        // A null uid binds NULL in the WHERE clause. That matches no row, so nothing is updated.
        String uid = this.val$uid;
        if (uid == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, uid);
        }

        RoomDatabase database = this.this$0.__db;
        database.beginTransaction();

        // endTransaction() and release(stmt) run even when executeUpdateDelete() throws. setTransactionSuccessful() runs only after executeUpdateDelete() returns.
        try {
            // The affected-row count is discarded here; the caller only learns that the update
            // completed.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(stmt);
        }

        return Unit.INSTANCE;
    }
}
