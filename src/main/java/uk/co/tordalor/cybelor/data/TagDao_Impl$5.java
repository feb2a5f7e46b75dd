/*
 * Shared DELETE of all tag rows in one garden that have a given status; TagDao_Impl$11 binds and
 * runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class TagDao_Impl$5 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM tag WHERE gardenUid = ? AND status=?";
    }

    protected TagDao_Impl$5(RoomDatabase database) {
        super(database);
    }
}
