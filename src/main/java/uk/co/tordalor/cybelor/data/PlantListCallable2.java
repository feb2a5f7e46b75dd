/*
 * Maps every row of a bound plant query to a Plant list for a Room flow, column for column as
 * PlantListCallable does; observePlantsByParent passes it its query. Each call reruns the same
 * statement and closes only its cursor, leaving the statement to finalize. Conversions of dates,
 * status and pushStatus all go through the owning DAO's getConverters.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class PlantListCallable2 implements Callable<List<Plant>> {
        /**
         * The owning DAO gives access to the database and the cached converters.
         */
        public final PlantDao_Impl impl;

        /**
         * This object owns the release of the query it is given already bound.
         */
        public final RoomSQLiteQuery _statement;

        PlantListCallable2(final PlantDao_Impl impl, final RoomSQLiteQuery statement) {
            this.impl = impl;
            this._statement = statement;
        }

        @Override
        public List<Plant> call() {
            // Each call opens a new cursor, so each flow emission sees the current table.
            final Cursor _cursor = DBUtil.query(impl.database, _statement, false, null);
            try {
                // Name lookups make the mapping independent of the SELECT * column order; an
                // unknown column throws immediately.
                final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                final int _cursorIndexOfDatePlanted = CursorUtil.getColumnIndexOrThrow(_cursor, "datePlanted");
                final int _cursorIndexOfHasPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPosition");
                final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
                final int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
                final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
                final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
                final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
                final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
                // With no matching rows the result is an empty list rather than null.
                final List<Plant> _result = new ArrayList<Plant>(_cursor.getCount());
                // Rows are mapped one by one and stay in cursor order.
                while (_cursor.moveToNext()) {
                    final Plant _item;
                    final int _tmpWidth;
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                    final String _tmpNote;
                    // For SQL NULL the text field stays null and getString is never called.
                    if (_cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    }
                    final Date _tmpDatePlanted;
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfDatePlanted)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDatePlanted);
                    }
                    // The converter receives null for SQL NULL and the stored long otherwise.
                    _tmpDatePlanted = impl.getConverters().longToDate(_tmp);
                    final boolean _tmpHasPosition;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfHasPosition);
                    // Any nonzero value reads as true, matching the adapter's 1 or 0.
                    _tmpHasPosition = _tmp_1 != 0;
                    final String _tmpParentName;
                    if (_cursor.isNull(_cursorIndexOfParentName)) {
                        _tmpParentName = null;
                    } else {
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                    }
                    final String _tmpImageUid;
                    if (_cursor.isNull(_cursorIndexOfImageUid)) {
                        _tmpImageUid = null;
                    } else {
                        _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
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
                    final Status _tmpStatus;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfStatus);
                    }
                    // The converter maps the stored long back to a Status.
                    _tmpStatus = impl.getConverters().toStatus(_tmp_2);
                    final Date _tmpClientTimestamp;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfClientTimestamp);
                    }
                    _tmpClientTimestamp = impl.getConverters().longToDate(_tmp_3);
                    final Date _tmpServerTimestamp;
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfServerTimestamp);
                    }
                    _tmpServerTimestamp = impl.getConverters().longToDate(_tmp_4);
                    final Date _tmpOriginalTimestamp;
                    final Long _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                    }
                    _tmpOriginalTimestamp = impl.getConverters().longToDate(_tmp_5);
                    final PushStatus _tmpPushStatus;
                    final Long _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfPushStatus)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(_cursorIndexOfPushStatus);
                    }
                    // PushStatus is not a constructor argument, so it is converted and set once
                    // the item exists.
                    _item = new Plant(_tmpUid,_tmpStatus,_tmpClientTimestamp,_tmpServerTimestamp,_tmpOriginalTimestamp,_tmpParentUid,_tmpParentName,_tmpGardenUid,_tmpName,_tmpNote,_tmpDatePlanted,_tmpImageUid,_tmpHasPosition,_tmpWidth);
                    _tmpPushStatus = impl.getConverters().toPushStatus(_tmp_6);
                    _item.setPushStatus(_tmpPushStatus);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The statement must outlive this call for the flow's next run, so only the cursor
                // closes.
                _cursor.close();
            }
        }

        @Override
        public final void finalize() {
            // Called on collection and the only place where this statement is released.
            _statement.release();
        }
    }
