/*
 * Shared statement for GardenDao_Impl$7: it sets pushStatus to 0 for the uid's row when that row's
 * clientTimestamp is no later than the bound time.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class GardenDao_Impl$2 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE garden SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
    }

    protected GardenDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
