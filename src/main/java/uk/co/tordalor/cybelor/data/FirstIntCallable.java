/*
 * Runs a bound Room query and returns the first column of its first row as an Integer. The result
 * is null when there is no row or the value is SQL NULL. The statement is kept across calls and
 * released only when this object is collected.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

 class FirstIntCallable implements Callable<Integer> {
        public final PlantDao_Impl impl;

        public final RoomSQLiteQuery _statement;

        FirstIntCallable(final PlantDao_Impl impl, final RoomSQLiteQuery statement) {
            this.impl = impl;
            this._statement = statement;
        }

        @Override
        public Integer call() {
            final Cursor _cursor = DBUtil.query(impl.database, _statement, false, null);
            try {
                final Integer _result;
                if (_cursor.moveToFirst()) {
                    final Integer _tmp;
                    if (_cursor.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(0);
                    }
                    _result = _tmp;
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
            }
        }

        @Override
        public final void finalize() {
            // Release waits for collection because a flow may run call again after each table
            // change.
            _statement.release();
        }
    }
