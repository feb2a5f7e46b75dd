/*
 * Shared statement that sets status, clientTimestamp and pushStatus on the shape row with a given
 * uid, bound in that order.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ShapeDao_Impl$4 extends SharedSQLiteStatement {
    protected ShapeDao_Impl$4(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE shape SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
    }
}
