/*
 * Collects the first column of every result row as a list of strings, in cursor order, for the
 * owner's getAllDocuments(). NULL values become null entries rather than being skipped. An empty
 * result gives an empty list, and the cursor and the query are both freed after the single run.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

class ImageDao_Impl$18 implements Callable {
  public final ImageDao_Impl owner;
  public final RoomSQLiteQuery statement;

  public ImageDao_Impl$18(ImageDao_Impl owner, RoomSQLiteQuery statement) {
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = DBUtil.query(this.owner.database, statement, false, null);
    try {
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
      statement.release();
    }
  }
}
