/*
 * Runs the getAllDocuments query once and collects column 0, the selected uid, of every row into a
 * list, in the clientTimestamp order the SQL sets. A NULL uid is added as null, an empty result
 * gives an empty list, and both the cursor and the pooled query are released in finally.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class TagDao_Impl$14 implements Callable {

    public final TagDao_Impl dao;

    public final RoomSQLiteQuery query;

    public TagDao_Impl$14(TagDao_Impl tagDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tagDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // Sized from the row count, so the list never has to grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
