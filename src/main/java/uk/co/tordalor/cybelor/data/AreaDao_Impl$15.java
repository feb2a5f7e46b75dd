package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.b0_2;
import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

/**
 * Collects the uid column for getAllDocuments in query order. No rows gives an empty list, never
 * null.
 */
class AreaDao_Impl$15 implements Callable {
    public final AreaDao_Impl this$0;
    public final j0_2 val$_statement;

    public AreaDao_Impl$15(AreaDao_Impl dao, j0_2 statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        b0_2 database = this.this$0.__db;
        j0_2 statement = this.val$_statement;
        Cursor _cursor = a0_2.w(database, statement);

        ArrayList<String> _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL uid is kept as a null entry, not skipped.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            // The statement is released after every call, so each instance serves one call().
            statement.k();
        }

        return _result;
    }
}
