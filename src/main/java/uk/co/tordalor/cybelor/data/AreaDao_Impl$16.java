/*
 * Maps every row of a bound multi-row area query into a list of Area objects, for a flow the DAO
 * builds with CoroutinesRoom.createFlow. Each run of call() opens a new cursor, finds all sixteen
 * columns by name, and decodes the list, status and timestamp columns through the DAO's
 * Converters. It appends one Area per row in cursor order. The query is released only when this
 * callable is finalized, because the flow can rerun it after later writes to the area table. When
 * nothing matches, the result is an empty list rather than null.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;

class AreaDao_Impl$16 implements Callable {
    public final AreaDao_Impl this$0;
    /**
     * The bound query reused on every rerun of the flow; it is released only in finalize().
     */
    public final RoomSQLiteQuery val$_statement;

    public AreaDao_Impl$16(AreaDao_Impl dao, RoomSQLiteQuery statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        Cursor _cursor = DBUtil.query(this.this$0.__db, this.val$_statement, false, null);

        ArrayList<Document> _result;
        try {
            // Column indexes are resolved once per run, before the loop, and then reused for every
            // row. getColumnIndexOrThrow throws if one of the columns is absent.
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            int _cursorIndexOfSoilType = CursorUtil.getColumnIndexOrThrow(_cursor, "soilType");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect");
            int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
            int _cursorIndexOfShade = CursorUtil.getColumnIndexOrThrow(_cursor, "shade");
            int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
            int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
            int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
            int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
            int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
            // The initial capacity comes from getCount(). With zero rows the loop never runs and
            // an empty list is returned.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // Declared inside the loop so that a NULL pushStatus in one row is read as null,
                // not as the value left over from the previous row.
                Long _tmp_4 = null;
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                String _tmpSoilType = _cursor.isNull(_cursorIndexOfSoilType) ? null : _cursor.getString(_cursorIndexOfSoilType);
                // A NULL soilType or aspect reaches stringToStringList as null; its result is
                // passed into Area unchanged.
                ArrayList _tmpSoilTypeConverted = this.this$0.getConverters().stringToStringList(_tmpSoilType);
                String _tmpAspect = _cursor.isNull(_cursorIndexOfAspect) ? null : _cursor.getString(_cursorIndexOfAspect);
                ArrayList _tmpAspectConverted = this.this$0.getConverters().stringToStringList(_tmpAspect);
                String _tmpExposure = _cursor.isNull(_cursorIndexOfExposure) ? null : _cursor.getString(_cursorIndexOfExposure);
                String _tmpShade = _cursor.isNull(_cursorIndexOfShade) ? null : _cursor.getString(_cursorIndexOfShade);
                String _tmpImageUid = _cursor.isNull(_cursorIndexOfImageUid) ? null : _cursor.getString(_cursorIndexOfImageUid);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpParentUid = _cursor.isNull(_cursorIndexOfParentUid) ? null : _cursor.getString(_cursorIndexOfParentUid);
                String _tmpGardenUid = _cursor.isNull(_cursorIndexOfGardenUid) ? null : _cursor.getString(_cursorIndexOfGardenUid);
                String _tmpUid = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
                // Checking isNull before each getLong keeps a NULL status or timestamp as null all
                // the way into its converter.
                Long _tmp = _cursor.isNull(_cursorIndexOfStatus) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStatus));
                Status _tmpStatus = this.this$0.getConverters().toStatus(_tmp);
                Long _tmp_1 = _cursor.isNull(_cursorIndexOfClientTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfClientTimestamp));
                Date _tmpClientTimestamp = this.this$0.getConverters().longToDate(_tmp_1);
                Long _tmp_2 = _cursor.isNull(_cursorIndexOfServerTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfServerTimestamp));
                Date _tmpServerTimestamp = this.this$0.getConverters().longToDate(_tmp_2);
                Long _tmp_3 = _cursor.isNull(_cursorIndexOfOriginalTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalTimestamp));
                Date _tmpOriginalTimestamp = this.this$0.getConverters().longToDate(_tmp_3);
                // The Area argument order does not follow the column order. Swapping two of the
                // String arguments would compile but would silently swap those fields.
                Document _item = new Area(_tmpUid, _tmpStatus, _tmpClientTimestamp, _tmpServerTimestamp, _tmpOriginalTimestamp, _tmpParentUid, _tmpGardenUid, _tmpName, _tmpDescription, _tmpNote, _tmpImageUid, _tmpSoilTypeConverted, _tmpAspectConverted, _tmpExposure, _tmpShade);
                if (!_cursor.isNull(_cursorIndexOfPushStatus)) {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfPushStatus);
                }
                // pushStatus is set after construction because it is not a constructor argument.
                _item.setPushStatus(this.this$0.getConverters().toPushStatus(_tmp_4));
                _result.add(_item);
            }
        } finally {
            // Only the cursor is closed here. The query stays open so that the flow can run call()
            // again.
            _cursor.close();
        }

        return _result;
    }

    /**
     * Releases the shared query once this callable is garbage collected, which is after the flow
     * can no longer rerun it.
     */
    @Override
    public final void finalize() {
        this.val$_statement.release();
    }
}
