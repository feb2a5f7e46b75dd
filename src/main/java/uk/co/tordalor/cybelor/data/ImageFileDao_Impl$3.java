/*
 * Shared statement that moves one image row, chosen by uid, from upload status 0 to 1; rows in any
 * other status are left as they are, so repeating it changes nothing.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

class ImageFileDao_Impl$3 extends SharedSQLiteStatement {
    public ImageFileDao_Impl$3(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE imagefile SET uploadStatus=1 WHERE uid = ? AND uploadStatus = 0";
    }
}
