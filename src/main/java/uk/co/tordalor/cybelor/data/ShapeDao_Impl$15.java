/*
 * Runs a prepared query once and collects column 0 of every row as a string, keeping NULL values
 * as null entries and keeping the query's row order. The cursor is closed and the query released
 * in finally, so the callable can run only once. An empty result yields an empty list.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

class ShapeDao_Impl$15 implements Callable {
    public final ShapeDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public ShapeDao_Impl$15(ShapeDao_Impl daoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = daoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList arrayList;
        try {
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return arrayList;
    }
}
