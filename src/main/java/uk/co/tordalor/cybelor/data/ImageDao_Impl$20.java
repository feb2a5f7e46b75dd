/*
 * Decodes every row of a one-shot query into a list of Image objects for the owner's findDrafts
 * and its parentUid getAllDocuments. It works like the flow reader, except that the query is
 * released in finally. Each instance must therefore run only once, and its query is gone after the
 * list is returned. Column lookup, null handling and converter use are the same as in the
 * single-row reader.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

import androidx.room.util.DBUtil;

class ImageDao_Impl$20 implements Callable {
  public final ImageDao_Impl owner;
  /**
   * Owned by this callable and released at the end of call().
   */
  public final RoomSQLiteQuery statement;

  public ImageDao_Impl$20(ImageDao_Impl owner, RoomSQLiteQuery statement) {
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    // Opens a cursor over the bound query. The false argument asks DBUtil for the cursor as it is,
    // without an in-memory copy.
    final Cursor _cursor = DBUtil.query(this.owner.database, statement, false, null);
    try {
      // Names are resolved to indexes once, before the loop, so each row is read by position. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
      final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
      final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
      final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
      final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
      // An empty result yields an empty list, never null, so callers need no null check.
      final ArrayList<Image> _result = new ArrayList<Image>(_cursor.getCount());
      // Rows are added in cursor order, which follows each caller's ORDER BY clientTimestamp.
      while (_cursor.moveToNext()) {
        final Image _item;
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        final boolean _tmpFeature;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFeature);
        // Any non-zero stored value decodes as true, so 2 means featured just as 1 does.
        _tmpFeature = _tmp != 0;
        final Long _tmp_1;
        // A NULL date is passed on as a null Long rather than as a number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate = this.owner.getConverters().longToDate(_tmp_1);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfImageType);
        }
        final ImageHelper.ImageType _tmpImageType = this.owner.getConverters().toImageType(_tmp_3);
        final String _tmpParentUid;
        if (_cursor.isNull(_cursorIndexOfParentUid)) {
          _tmpParentUid = null;
        } else {
          _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
        }
        final String _tmpGardenUid;
        if (_cursor.isNull(_cursorIndexOfGardenUid)) {
          _tmpGardenUid = null;
        } else {
          _tmpGardenUid = _cursor.getString(_cursorIndexOfGardenUid);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStatus);
        }
        final Status _tmpStatus = this.owner.getConverters().toStatus(_tmp_5);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfClientTimestamp);
        }
        final Date _tmpClientTimestamp = this.owner.getConverters().longToDate(_tmp_7);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfServerTimestamp);
        }
        final Date _tmpServerTimestamp = this.owner.getConverters().longToDate(_tmp_9);
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
        }
        final Date _tmpOriginalTimestamp = this.owner.getConverters().longToDate(_tmp_11);
        // Arguments follow the constructor's own order, uid and status first, not the column
        // order. Same-typed values swapped here would still compile.
        _item = new Image(_tmpUid,_tmpStatus,_tmpClientTimestamp,_tmpServerTimestamp,_tmpOriginalTimestamp,_tmpParentUid,_tmpGardenUid,_tmpCaption,_tmpFeature,_tmpDate,_tmpImageType);
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPushStatus)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfPushStatus);
        }
        final PushStatus _tmpPushStatus = this.owner.getConverters().toPushStatus(_tmp_13);
        // pushStatus is not a constructor argument, so it is applied after construction.
        _item.setPushStatus(_tmpPushStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closing and query release both run even when a row fails to decode.
      _cursor.close();
      statement.release();
    }
  }
}
