/*
 * Shared UPDATE that sets pushStatus to 0 on a uid's row when its clientTimestamp is at or before
 * the bound value; UserDao_Impl$9 binds and runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class UserDao_Impl$2 extends SharedSQLiteStatement {
    protected UserDao_Impl$2(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE user SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
        return _query;
    }
}
