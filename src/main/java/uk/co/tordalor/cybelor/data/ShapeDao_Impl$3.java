/*
 * Shared statement that deletes shape rows matching both a uid and a status code, bound in that
 * order.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ShapeDao_Impl$3 extends SharedSQLiteStatement {
    protected ShapeDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shape WHERE uid = ? AND status=?";
    }
}
