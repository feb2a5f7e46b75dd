/*
 * Deletes each shape row whose gardenUid and status both match, inside a transaction on the DAO's
 * shared statement, and returns Unit without the row count. The field named uid holds the garden
 * uid bound at position 1. The statement is released in finally even when the delete throws.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

class ShapeDao_Impl$12 implements Callable {
    public final ShapeDao_Impl dao;
    public final int status;
    public final String uid;

    public ShapeDao_Impl$12(ShapeDao_Impl daoImpl, String str, int i) {
        this.dao = daoImpl;
        this.uid = str;
        this.status = i;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.deleteByGardenStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.acquire();
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        // The status is bound as a plain integer, so no converter is involved.
        supportSQLiteStatement.bindLong(2, this.status);
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatement);
        }
    }
}
