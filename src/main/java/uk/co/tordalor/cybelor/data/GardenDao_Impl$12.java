/*
 * Collects the first column of every row as a list of nullable strings for
 * GardenDao_Impl.getAllDocuments, whose query selects only uid. The list is presized to the row
 * count and is empty when no row matches, and the query is released after this single run.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class GardenDao_Impl$12 implements Callable {
    public final GardenDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public GardenDao_Impl$12(GardenDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery statement = this.statement;
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            // release() runs in the same finally as close(), so it happens after every call().
            statement.release();
        }
    }
}
