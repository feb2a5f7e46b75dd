/*
 * Shared UPDATE that replaces the subscriptions text for one uid; UserDao_Impl$13 binds the JSON
 * first and the uid second.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class UserDao_Impl$6 extends SharedSQLiteStatement {
    protected UserDao_Impl$6(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE user SET subscriptions=? WHERE uid = ?";
        return _query;
    }
}
