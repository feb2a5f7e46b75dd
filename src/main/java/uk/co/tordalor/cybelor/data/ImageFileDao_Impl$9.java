/*
 * Work item for getWaitingUploadUids: it copies column 0 of every row into a list and returns it.
 * An empty result gives an empty list rather than null, and NULL values become null entries.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class ImageFileDao_Impl$9 implements Callable {
    public final ImageFileDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ImageFileDao_Impl$9(ImageFileDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);

        ArrayList list;
        try {
            // Sized from the row count so that adding the rows never grows the list.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }

                list.add(value);
            }
        } finally {
            // Closing and releasing in finally returns the query to Room's pool even if reading
            // throws.
            cursor.close();
            query.release();
        }

        return list;
    }
}
