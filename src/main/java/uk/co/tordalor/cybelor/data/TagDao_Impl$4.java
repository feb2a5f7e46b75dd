/*
 * Shared UPDATE that writes status, clientTimestamp and pushStatus, in that placeholder order, to
 * the row with a given uid; TagDao_Impl$10 runs it.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class TagDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE tag SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
    }

    protected TagDao_Impl$4(RoomDatabase database) {
        super(database);
    }
}
