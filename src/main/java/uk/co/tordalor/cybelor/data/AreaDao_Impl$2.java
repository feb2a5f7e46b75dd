/*
 * Shared statement that sets pushStatus to 0 for one uid, but only when the stored clientTimestamp
 * is not later than the bound time.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class AreaDao_Impl$2 extends SharedSQLiteStatement {
    protected AreaDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE area SET pushStatus = 0  WHERE uid = ? AND clientTimestamp <= ?";
    }
}
