/*
 * Reads at most one User from the query it is given, mapping every column of the user table
 * through the dao's Converters. It is the callable behind the Flow from observeUserByUid, so it
 * runs again each time the user table changes. Each call looks up column positions by name and
 * then converts only the first cursor row: an empty result gives null, and any later rows are
 * ignored. The bound query stays alive across these reruns and is released only in finalize,
 * unlike the one-shot reader in UserDao_Impl$15.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.SessionStart;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.User;

import androidx.room.util.DBUtil;

class UserDao_Impl$14 implements Callable {
    public final UserDao_Impl dao;
    /**
     * Shared by every rerun of the flow, which is why call() does not release it.
     */
    public final RoomSQLiteQuery query;

    public UserDao_Impl$14(UserDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws MalformedURLException {
        // The cursor is closed in the finally on every path, including when a converter throws.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Columns are found by name, so the order of SELECT * does not matter, and a renamed
            // or missing column throws before any row is read, rather than filling the wrong
            // field.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final int _cursorIndexOfCanEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "canEmail");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfLastSessionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSessionStart");
            final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
            final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
            final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
            final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
            final User _result;
            // moveToFirst() is false for an empty result, which yields null, so an observer sees
            // null while no row exists for the uid.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final URL _tmpPhoto_1;
                // A NULL photo column reaches stringToUrl as null.
                _tmpPhoto_1 = dao.getConverters().stringToUrl(_tmpPhoto);
                final boolean _tmpCanEmail;
                final int _tmp;
                // Read without a null check: 0 becomes false, and any other value, for example 2,
                // becomes true.
                _tmp = _cursor.getInt(_cursorIndexOfCanEmail);
                _tmpCanEmail = _tmp != 0;
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final String _tmpLastSessionStart;
                if (_cursor.isNull(_cursorIndexOfLastSessionStart)) {
                    _tmpLastSessionStart = null;
                } else {
                    _tmpLastSessionStart = _cursor.getString(_cursorIndexOfLastSessionStart);
                }
                final SessionStart _tmpLastSessionStart_1;
                // A NULL column reaches the converter as null, and the converter decides what that
                // maps to.
                _tmpLastSessionStart_1 = dao.getConverters().stringToSessionStart(_tmpLastSessionStart);
                final String _tmpSubscriptions;
                if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
                    _tmpSubscriptions = null;
                } else {
                    _tmpSubscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
                }
                final Map _tmpSubscriptions_1;
                // Parses the JSON that the insert adapter and the subscriptions update wrote with
                // Gson, so all three must agree on the format.
                _tmpSubscriptions_1 = dao.getConverters().stringToStringSubscriptionMap(_tmpSubscriptions);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final Long _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getLong(_cursorIndexOfStatus);
                }
                final Status _tmpStatus_1;
                // Reverses statusToLong from the write paths; a NULL column arrives as null.
                _tmpStatus_1 = dao.getConverters().toStatus(_tmpStatus);
                final Long _tmpClientTimestamp;
                if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
                    _tmpClientTimestamp = null;
                } else {
                    _tmpClientTimestamp = _cursor.getLong(_cursorIndexOfClientTimestamp);
                }
                final Date _tmpClientTimestamp_1;
                // Each of the three timestamps uses the same longToDate conversion, undoing
                // dateToLong.
                _tmpClientTimestamp_1 = dao.getConverters().longToDate(_tmpClientTimestamp);
                final Long _tmpServerTimestamp;
                if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
                    _tmpServerTimestamp = null;
                } else {
                    _tmpServerTimestamp = _cursor.getLong(_cursorIndexOfServerTimestamp);
                }
                final Date _tmpServerTimestamp_1;
                _tmpServerTimestamp_1 = dao.getConverters().longToDate(_tmpServerTimestamp);
                final Long _tmpOriginalTimestamp;
                if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                    _tmpOriginalTimestamp = null;
                } else {
                    _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                }
                final Date _tmpOriginalTimestamp_1;
                _tmpOriginalTimestamp_1 = dao.getConverters().longToDate(_tmpOriginalTimestamp);
                // The constructor takes uid, status and the three timestamps first, then the
                // profile fields; this order differs from the column list, so check it against the
                // constructor when adding a field.
                _result = new User(_tmpUid, _tmpStatus_1, _tmpClientTimestamp_1, _tmpServerTimestamp_1, _tmpOriginalTimestamp_1, _tmpName, _tmpEmail, _tmpPhoto_1, _tmpCanEmail, _tmpLanguage, _tmpLastSessionStart_1, _tmpSubscriptions_1);
                final Long _tmpPushStatus;
                if (_cursor.isNull(_cursorIndexOfPushStatus)) {
                    _tmpPushStatus = null;
                } else {
                    _tmpPushStatus = _cursor.getLong(_cursorIndexOfPushStatus);
                }
                final PushStatus _tmpPushStatus_1;
                _tmpPushStatus_1 = dao.getConverters().toPushStatus(_tmpPushStatus);
                // pushStatus is not a constructor argument, so it is applied with the setter once
                // the User exists.
                _result.setPushStatus(_tmpPushStatus_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Only the cursor is closed here, because the flow reuses the query on its next run.
            _cursor.close();
        }
    }

    // The query is released only once this callable is collected
    @Override
    public final void finalize() {
        query.release();
    }
}
