/*
 * Updates lastSessionStart and pushStatus on the user row with a given uid. The session start is
 * bound in the string form Converters produce, and the push status is bound as a number. It runs
 * as one transaction through the shared session statement and returns Unit whether or not a row
 * matched. UserDao_Impl.updateSessionStart creates and submits it.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.SessionStart;

class UserDao_Impl$12 implements Callable {
    public final UserDao_Impl dao;
    public final SessionStart sessionStart;
    public final PushStatus pushStatus;
    public final String uid;

    public UserDao_Impl$12(UserDao_Impl dao, SessionStart sessionStart, PushStatus pushStatus, String uid) {
        this.dao = dao;
        this.sessionStart = sessionStart;
        this.pushStatus = pushStatus;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        // The shared statement is lent out here and must come back through release() in the
        // finally.
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateSession.acquire();
        int _argIndex = 1;
        final String _tmp = dao.getConverters().sessionStartToString(sessionStart);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = dao.getConverters().pushStatusToLong(pushStatus);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp_1);
        }
        // uid fills the WHERE placeholder, which comes after both SET values.
        _argIndex = 3;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        dao.__db.beginTransaction();
        try {
            // The row count is ignored, so an unknown uid is a silent no-op.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction() and release() run even if executeUpdateDelete() throws.
            dao.__db.endTransaction();
            dao.__preparedStmtOfUpdateSession.release(_stmt);
        }
    }
}
