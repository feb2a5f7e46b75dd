/*
 * Writes a new status, client timestamp and push status onto the user row with a given uid,
 * through the shared UPDATE statement and inside one transaction. Placeholders are bound in the
 * order the SQL uses: status, then timestamp, then pushStatus, then uid in the WHERE clause.
 * UserDao_Impl.updatePushStatus builds it, and the constructor takes the document status before
 * the push status.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class UserDao_Impl$11 implements Callable {
    public final UserDao_Impl dao;
    public final Status status;
    public final Date timestamp;
    public final PushStatus pushStatus;
    public final String uid;

    public UserDao_Impl$11(UserDao_Impl dao, Status status, Date timestamp, PushStatus pushStatus, String uid) {
        this.dao = dao;
        this.status = status;
        this.timestamp = timestamp;
        this.pushStatus = pushStatus;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Each enum and date passes through the shared Converters, and a null result binds SQL
        // NULL instead of failing.
        final Long _tmp = dao.getConverters().statusToLong(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = dao.getConverters().dateToLong(timestamp);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final Long _tmp_2 = dao.getConverters().pushStatusToLong(pushStatus);
        if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp_2);
        }
        // uid fills the WHERE placeholder, which follows all three SET values.
        _argIndex = 4;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        dao.__db.beginTransaction();
        try {
            // The affected-row count is dropped, so a uid with no row leaves the table unchanged
            // and still yields Unit.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs even when the update throws, so the transaction is closed and the statement
            // goes back for reuse.
            dao.__db.endTransaction();
            dao.__preparedStmtOfUpdateStatus.release(_stmt);
        }
    }
}
