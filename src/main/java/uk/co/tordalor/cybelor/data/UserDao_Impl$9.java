/*
 * Sets pushStatus to 0 on a uid's row when its clientTimestamp is no later than a given time, in
 * one transaction through the shared statement, and returns Unit. UserDao_Impl.getDocumentsSince
 * creates and submits it.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class UserDao_Impl$9 implements Callable {
    public final UserDao_Impl dao;
    public final String uid;
    public final Date timestamp;

    public UserDao_Impl$9(UserDao_Impl dao, String uid, Date timestamp) {
        this.dao = dao;
        this.uid = uid;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfClearPushStatus.acquire();
        int _argIndex = 1;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        // The SQL compares with <=, so a row whose stored value equals this converted timestamp is
        // cleared as well; for example, both sides equal to 1000 matches.
        final Long _tmp = dao.getConverters().dateToLong(timestamp);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        dao.__db.beginTransaction();
        try {
            // The number of rows changed is discarded, so callers cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ends the transaction and returns the statement even when the update throws.
            dao.__db.endTransaction();
            dao.__preparedStmtOfClearPushStatus.release(_stmt);
        }
    }
}
