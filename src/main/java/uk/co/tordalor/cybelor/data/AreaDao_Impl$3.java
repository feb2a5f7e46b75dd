/*
 * Shared delete of one area row, matched by both uid and status. A row with a matching uid but
 * another status is left alone.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class AreaDao_Impl$3 extends SharedSQLiteStatement {
    protected AreaDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM area WHERE uid = ? AND status=?";
    }
}
