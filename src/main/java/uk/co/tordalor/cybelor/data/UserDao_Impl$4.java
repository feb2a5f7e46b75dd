/*
 * Shared UPDATE that sets status, clientTimestamp and pushStatus for one uid; UserDao_Impl$11
 * binds its four placeholders in that order.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class UserDao_Impl$4 extends SharedSQLiteStatement {
    protected UserDao_Impl$4(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE user SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
        return _query;
    }
}
