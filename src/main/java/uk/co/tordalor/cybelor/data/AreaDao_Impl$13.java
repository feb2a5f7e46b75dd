package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import fb.u_2;

import j2.j0_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Status;

import wd.a0_2;

/**
 * Reads at most one Area for observeDocument. call() does not release the bound statement, so
 * call() can run again with it. The statement is released only in finalize().
 */
class AreaDao_Impl$13 implements Callable {
    public final AreaDao_Impl this$0;
    public final j0_2 val$_statement;

    public AreaDao_Impl$13(AreaDao_Impl dao, j0_2 statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        Cursor _cursor = a0_2.w(this.this$0.__db, this.val$_statement);

        Object _result;
        try {
            // Indexes are fetched by column name once per call, before any row is read, so the
            // column order of SELECT * does not matter below.
            int _cursorIndexOfDescription = u_2.h(_cursor, "description");
            int _cursorIndexOfNote = u_2.h(_cursor, "note");
            int _cursorIndexOfSoilType = u_2.h(_cursor, "soilType");
            int _cursorIndexOfAspect = u_2.h(_cursor, "aspect");
            int _cursorIndexOfExposure = u_2.h(_cursor, "exposure");
            int _cursorIndexOfShade = u_2.h(_cursor, "shade");
            int _cursorIndexOfImageUid = u_2.h(_cursor, "imageUid");
            int _cursorIndexOfName = u_2.h(_cursor, "name");
            int _cursorIndexOfParentUid = u_2.h(_cursor, "parentUid");
            int _cursorIndexOfGardenUid = u_2.h(_cursor, "gardenUid");
            int _cursorIndexOfUid = u_2.h(_cursor, "uid");
            int _cursorIndexOfStatus = u_2.h(_cursor, "status");
            int _cursorIndexOfClientTimestamp = u_2.h(_cursor, "clientTimestamp");
            int _cursorIndexOfServerTimestamp = u_2.h(_cursor, "serverTimestamp");
            int _cursorIndexOfOriginalTimestamp = u_2.h(_cursor, "originalTimestamp");
            int _cursorIndexOfPushStatus = u_2.h(_cursor, "pushStatus");
            // Stays null when no row matches.
            _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                String _tmpSoilType = _cursor.isNull(_cursorIndexOfSoilType) ? null : _cursor.getString(_cursorIndexOfSoilType);
                // A NULL soilType or aspect column reaches stringToStringList as null.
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
                // Each Long is built only after an isNull check. A NULL column therefore reaches
                // the converters as null instead of being read as a number.
                Long _tmp = _cursor.isNull(_cursorIndexOfStatus) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStatus));
                Status _tmpStatus = this.this$0.getConverters().toStatus(_tmp);
                Long _tmp_1 = _cursor.isNull(_cursorIndexOfClientTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfClientTimestamp));
                Date _tmpClientTimestamp = this.this$0.getConverters().longToDate(_tmp_1);
                Long _tmp_2 = _cursor.isNull(_cursorIndexOfServerTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfServerTimestamp));
                Date _tmpServerTimestamp = this.this$0.getConverters().longToDate(_tmp_2);
                Long _tmp_3 = _cursor.isNull(_cursorIndexOfOriginalTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalTimestamp));
                Date _tmpOriginalTimestamp = this.this$0.getConverters().longToDate(_tmp_3);
                // Arguments follow Area's parameter order, not the table's column order: uid,
                // status, the three timestamps, parentUid, gardenUid, name, description, note,
                // imageUid, soilType, aspect, exposure, shade.
                Document _item = new Area(_tmpUid, _tmpStatus, _tmpClientTimestamp, _tmpServerTimestamp, _tmpOriginalTimestamp, _tmpParentUid, _tmpGardenUid, _tmpName, _tmpDescription, _tmpNote, _tmpImageUid, _tmpSoilTypeConverted, _tmpAspectConverted, _tmpExposure, _tmpShade);
                // pushStatus is not a constructor argument, so it is set on the built object. A
                // NULL column passes null to toPushStatus.
                Long _tmp_4 = null;
                if (!_cursor.isNull(_cursorIndexOfPushStatus)) {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfPushStatus);
                }
                _item.setPushStatus(this.this$0.getConverters().toPushStatus(_tmp_4));
                _result = _item;
            }
        } finally {
            // Only the cursor is closed here. The statement outlives this call.
            _cursor.close();
        }

        return _result;
    }

    @Override
    public final void finalize() {
        this.val$_statement.k();
    }
}
