/*
 * Collects the first column of every row of a bound query into a list of strings, then releases
 * both the cursor and the query in finally.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class AreaDao_Impl$15 implements Callable {
    public final AreaDao_Impl this$0;
    public final RoomSQLiteQuery val$_statement;

    public AreaDao_Impl$15(AreaDao_Impl dao, RoomSQLiteQuery statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.this$0.__db;
        RoomSQLiteQuery statement = this.val$_statement;
        Cursor _cursor = DBUtil.query(database, statement, false, null);

        ArrayList<String> _result;
        try {
            // Sized from getCount() up front. An empty result returns an empty list, not null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is read by position because the DAO's query selects only uid. A NULL
                // value is kept as a null element.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            statement.release();
        }

        return _result;
    }
}
