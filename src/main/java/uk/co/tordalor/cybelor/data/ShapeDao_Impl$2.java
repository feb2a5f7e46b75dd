/*
 * Shared statement that resets pushStatus to 0 for the row with a given uid whose clientTimestamp
 * is at or before a given time.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ShapeDao_Impl$2 extends SharedSQLiteStatement {
    protected ShapeDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE shape SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
    }
}
