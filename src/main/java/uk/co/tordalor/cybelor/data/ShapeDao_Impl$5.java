/*
 * Shared statement that deletes each shape row in a garden whose status equals a given code.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ShapeDao_Impl$5 extends SharedSQLiteStatement {
    protected ShapeDao_Impl$5(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shape WHERE gardenUid = ? AND status=?";
    }
}
