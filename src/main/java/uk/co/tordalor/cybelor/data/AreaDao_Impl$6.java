/*
 * Shared update of the same three columns as the status update, but with clientTimestamp first.
 * The placeholders are clientTimestamp, status, pushStatus, then uid.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class AreaDao_Impl$6 extends SharedSQLiteStatement {
    protected AreaDao_Impl$6(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE area SET clientTimestamp=?, status=?, pushStatus=? WHERE uid = ?";
    }
}
