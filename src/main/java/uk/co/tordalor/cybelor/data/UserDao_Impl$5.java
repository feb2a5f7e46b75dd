/*
 * Shared UPDATE that sets lastSessionStart and pushStatus for one uid; UserDao_Impl$12 binds its
 * three placeholders in that order.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class UserDao_Impl$5 extends SharedSQLiteStatement {
    protected UserDao_Impl$5(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE user SET lastSessionStart=?, pushStatus=? WHERE uid = ?";
        return _query;
    }
}
