/*
 * Shared statement for GardenDao_Impl$9; its placeholders are, in order, status, clientTimestamp,
 * pushStatus and the uid that picks the rows.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class GardenDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE garden SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
    }

    protected GardenDao_Impl$4(RoomDatabase database) {
        super(database);
    }
}
