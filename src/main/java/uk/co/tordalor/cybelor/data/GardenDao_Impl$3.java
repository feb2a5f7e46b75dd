/*
 * Shared statement for GardenDao_Impl$8: it deletes rows whose uid and status both equal the bound
 * values.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class GardenDao_Impl$3 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM garden WHERE uid = ? AND status=?";
    }

    protected GardenDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
