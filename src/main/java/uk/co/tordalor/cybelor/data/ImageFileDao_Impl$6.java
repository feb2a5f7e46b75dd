package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class ImageFileDao_Impl$6 implements Callable {
    public final ImageFileDao_Impl dao;
    public final String uid;

    public ImageFileDao_Impl$6(ImageFileDao_Impl dao, String uid) {
        this.dao = dao;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        ImageFileDao_Impl dao = this.dao;
        SharedSQLiteStatement statement = dao.deleteStatement;
        SharedSQLiteStatement releasedStatement = dao.deleteStatement;
        SupportSQLiteStatement bound = statement.acquire();
        String uid = this.uid;
        // A null uid takes a separate bind call instead of being passed to bindString().
        if (uid == null) {
            bound.bindNull(1);
        } else {
            bound.bindString(1, uid);
        }

        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            bound.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction() and then release(bound) both run in finally, so neither is skipped when executeUpdateDelete() throws.
            database.endTransaction();
            releasedStatement.release(bound);
        }

        return Unit.INSTANCE;
    }
}
