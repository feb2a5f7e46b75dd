/*
 * Shared delete that removes every area row in one garden whose status equals the bound value. The
 * placeholders are gardenUid, then status.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class AreaDao_Impl$5 extends SharedSQLiteStatement {
    protected AreaDao_Impl$5(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM area WHERE gardenUid = ? AND status=?";
    }
}
