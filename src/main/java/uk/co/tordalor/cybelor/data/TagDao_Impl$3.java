/*
 * Shared DELETE of tag rows that match both a uid and a status; TagDao_Impl$9 binds and runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class TagDao_Impl$3 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM tag WHERE uid = ? AND status=?";
    }

    protected TagDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
