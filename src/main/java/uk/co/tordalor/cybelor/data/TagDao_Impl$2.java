/*
 * Shared UPDATE that sets pushStatus to 0 on a uid's row when its clientTimestamp is at or before
 * the bound time; TagDao_Impl$8 binds and runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class TagDao_Impl$2 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE tag SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
    }

    protected TagDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
