package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class GardenDao_Impl$8 implements Callable {
    public final GardenDao_Impl dao;
    public final String uid;
    public final int status;

    public GardenDao_Impl$8(GardenDao_Impl dao, String uid, int status) {
        this.dao = dao;
        this.uid = uid;
        this.status = status;
    }

    /**
     * Deletes this uid's rows whose status equals the given int, and returns the value executeUpdateDelete() gives.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfDeleteDocumentsInStatuses;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String uid = this.uid;
        // A null uid binds NULL, which matches no row.
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        statement.bindLong(2, status);
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        Integer deleted;
        try {
            deleted = statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // Placed in finally so release() gets the statement back even when executeUpdateDelete() throws.
            sharedStatement.release(statement);
        }
        return deleted;
    }
}
