/*
 * Maps the rows of a bound timelineevent query to a list of TimelineEvent objects for
 * observeTimelineEventsByParent, whose flow from CoroutinesRoom.createFlow invokes call() each
 * time it needs the list. A call opens a cursor on dao.__db, looks up each column index by name,
 * converts every row, then closes the cursor. The converters for enum and date columns come from
 * dao.getConverters(), so this class and the DAO share one Converters instance.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.EventType;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.TimelineEvent;

import androidx.room.util.DBUtil;

/**
 * Reads rows the same way DocumentListCallable does: every row of the query, in cursor order,
 * becomes a TimelineEvent. An empty result gives an empty list, never null. query.release() runs only
 * from finalize, so call() can be repeated on the same query.
 */
class DocumentListCallable2 implements Callable<List<TimelineEvent>> {
  /**
   * Source of both the database (dao.__db) and the Converters instance used for every enum and
   * date column.
   */
  public final TimelineEventDao_Impl dao;
  /**
   * The DAO binds a parentUid once, before construction, and every call() reruns the query with
   * that same value.
   */
  public final RoomSQLiteQuery query;

  public DocumentListCallable2(TimelineEventDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<TimelineEvent> call() throws Exception {
    // The cursor is not copied (false) and cannot be cancelled through a signal (null), so it
    // reads straight from the query result.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    List<TimelineEvent> list;
    try {
      // Looking up indexes by name means the column order in the result does not matter. A missing
      // column throws IllegalArgumentException, and finally still closes the cursor.
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
      final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
      final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
      final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
      final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
      final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
      // Sets capacity only. An empty result skips the loop and returns an empty list.
      final List<TimelineEvent> _result = new ArrayList<TimelineEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimelineEvent _item;
        final Long _tmp;
        // Without this check, getLong would return a primitive long for a NULL cell, and the
        // converter could not tell NULL apart from a stored number.
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEventType);
        }
        final EventType _tmp_1;
        _tmp_1 = dao.getConverters().toEventType(_tmp);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmp_5;
        // longToDate handles this column and the three timestamp columns alike.
        _tmp_5 = dao.getConverters().longToDate(_tmp_4);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfParentType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfParentType);
        }
        final ParentType _tmp_7;
        _tmp_7 = dao.getConverters().toParentType(_tmp_6);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfParentTitle)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfParentTitle);
        }
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfImageUid)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfImageUid);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfParentUid)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfParentUid);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfGardenUid)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfGardenUid);
        }
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfUid);
        }
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfStatus);
        }
        final Status _tmp_14;
        _tmp_14 = dao.getConverters().toStatus(_tmp_13);
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfClientTimestamp);
        }
        final Date _tmp_16;
        _tmp_16 = dao.getConverters().longToDate(_tmp_15);
        final Long _tmp_17;
        if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getLong(_cursorIndexOfServerTimestamp);
        }
        final Date _tmp_18;
        _tmp_18 = dao.getConverters().longToDate(_tmp_17);
        final Long _tmp_19;
        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
        }
        final Date _tmp_20;
        _tmp_20 = dao.getConverters().longToDate(_tmp_19);
        final PushStatus _tmp_21;
        final Long _tmp_22;
        if (_cursor.isNull(_cursorIndexOfPushStatus)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getLong(_cursorIndexOfPushStatus);
        }
        _tmp_21 = dao.getConverters().toPushStatus(_tmp_22);
        // The order here is uid, status, clientTimestamp, serverTimestamp, originalTimestamp,
        // parentUid, gardenUid, eventType, title, description, date, parentType, parentTitle,
        // imageUid, which differs from the column order. Several neighbours are Strings, so a swap
        // would compile silently.
        _item = new TimelineEvent(_tmp_12,_tmp_14,_tmp_16,_tmp_18,_tmp_20,_tmp_10,_tmp_11,_tmp_1,_tmp_2,_tmp_3,_tmp_5,_tmp_7,_tmp_8,_tmp_9);
        // The constructor takes no pushStatus, so it is set here before the item joins the list.
        _item.setPushStatus(_tmp_21);
        _result.add(_item);
      }
      list = _result;
    } finally {
      // Closed on every path, including an exception from a column lookup or a converter. The
      // query itself survives for the next run.
      _cursor.close();
    }
    return list;
  }

  @Override
  public final void finalize() {
    // The query is released only when the garbage collector finalizes this callable, never when a
    // call ends.
    query.release();
  }
}
