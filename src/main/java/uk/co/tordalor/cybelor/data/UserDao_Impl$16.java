package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

class UserDao_Impl$16 implements Callable {
    public final UserDao_Impl dao;
    public final j0_2 query;

    public UserDao_Impl$16(UserDao_Impl dao, j0_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        final Cursor _cursor = a0_2.w(dao.__db, query);
        try {
            // Sized from getCount so the list need not grow; no rows yields an empty list, never
            // null.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL uid is kept as a null entry rather than skipped.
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
            query.k();
        }
    }
}
