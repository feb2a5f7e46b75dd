/*
 * Updates status, clientTimestamp and pushStatus of every row with the given uid, for
 * GardenDao_Impl.updatePushStatus. It borrows the DAO's shared statement and converts the enums
 * and the date to Longs. It binds the four values in placeholder order, executes inside a
 * transaction and gives the statement back in finally.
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

class GardenDao_Impl$9 implements Callable {
    public final GardenDao_Impl dao;
    /**
     * The fields follow placeholder order (status, time, push status, uid), not the order in which
     * updatePushStatus receives its arguments.
     */
    public final Status status;
    public final Date date;
    public final PushStatus pushStatus;
    public final String uid;

    public GardenDao_Impl$9(GardenDao_Impl dao, Status status, Date date, PushStatus pushStatus, String uid) {
        this.dao = dao;
        this.status = status;
        this.date = date;
        this.pushStatus = pushStatus;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfUpdatePushStatus;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        dao.getConverters().getClass();
        // Converters turn the enums and the date into Longs; a null result is bound as SQL NULL,
        // so that column is set to NULL.
        Long statusValue = Converters.statusToLong(this.status);
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, statusValue);
        }
        dao.getConverters().getClass();
        Long timestamp = Converters.dateToLong(date);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        dao.getConverters().getClass();
        Long pushStatusValue = Converters.pushStatusToLong(this.pushStatus);
        if (pushStatusValue == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, pushStatusValue);
        }
        String uid = this.uid;
        if (uid == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, uid);
        }
        // No row count is returned: a uid with no row makes the update a silent no-op.
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // Placed in finally so the shared statement reaches release() even when executeUpdateDelete() throws.
            sharedStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
