package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

/**
 * Collects the uid column of every row in cursor order, keeping the oldest-first order of the
 * query. No rows give an empty list.
 */
class ImageDao_Impl$18 implements Callable {
  public final ImageDao_Impl owner;
  public final j0_2 statement;

  public ImageDao_Impl$18(ImageDao_Impl owner, j0_2 statement) {
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    final Cursor _cursor = a0_2.w(this.owner.database, statement);
    try {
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
      statement.k();
    }
  }
}
