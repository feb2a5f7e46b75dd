/*
 * Deletes the user rows that match both a uid and a numeric status, using the shared delete
 * statement inside its own transaction, and returns the number of rows removed as an Integer, or 0
 * when nothing matched. UserDao_Impl.deleteByUid builds this callable and runs it through
 * CoroutinesRoom.
 */
package uk.co.tordalor.cybelor.data;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class UserDao_Impl$10 implements Callable {
    public final UserDao_Impl dao;
    public final String uid;
    public final int status;

    public UserDao_Impl$10(UserDao_Impl dao, String uid, int status) {
        this.dao = dao;
        this.uid = uid;
        this.status = status;
    }

    @Override
    public final Object call() {
        // acquire() lends out the reusable compiled statement, which must go back through
        // release() in the finally below.
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteUser.acquire();
        int _argIndex = 1;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        // The int goes straight into the second placeholder without conversion.
        _stmt.bindLong(_argIndex, status);
        dao.__db.beginTransaction();
        try {
            final Integer _result = _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Both run even when executeUpdateDelete() throws, so the statement is always handed back.
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteUser.release(_stmt);
        }
    }
}
