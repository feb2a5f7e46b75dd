/*
 * Collects the first column of every row of its query into a list of strings, in cursor order, and
 * keeps NULL values as null entries. getAllDocuments uses it to list uids. The finally closes the
 * cursor and releases the query, so each instance runs once.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class UserDao_Impl$16 implements Callable {
    public final UserDao_Impl dao;
    public final RoomSQLiteQuery query;

    public UserDao_Impl$16(UserDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Sized from getCount() so the list does not need to grow while filling; an empty
            // result gives an empty list, not null.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
