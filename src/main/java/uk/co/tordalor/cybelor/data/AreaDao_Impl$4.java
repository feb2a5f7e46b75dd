/*
 * Shared update that overwrites status, clientTimestamp and pushStatus of the row with the given
 * uid. Placeholders bind in that SET order, with uid last.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class AreaDao_Impl$4 extends SharedSQLiteStatement {
    protected AreaDao_Impl$4(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE area SET status=?, clientTimestamp=?, pushStatus =? WHERE uid = ?";
    }
}
