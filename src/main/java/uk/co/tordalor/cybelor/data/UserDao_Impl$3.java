/*
 * Shared DELETE that removes user rows matching both a uid and a numeric status; UserDao_Impl$10
 * binds and runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class UserDao_Impl$3 extends SharedSQLiteStatement {
    protected UserDao_Impl$3(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM user WHERE uid = ? AND status=?";
        return _query;
    }
}
