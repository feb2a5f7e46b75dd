/*
 * Turns the first column of each row into a list of nullable uid strings for the Flow from
 * GardenDao_Impl.observeGardenUidsForUser. createFlow reruns call() after each change to the
 * garden table on the same bound query, so call() only closes the cursor. An empty result yields
 * an empty list.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class GardenDao_Impl$14 implements Callable {
    public final GardenDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public GardenDao_Impl$14(GardenDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * call() never calls release(). release() runs only at finalization, so every call() reuses the same
     * statement.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
