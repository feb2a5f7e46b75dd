/*
 * Shared statement that moves one image row, chosen by uid, from upload status 1 to 2; rows in any
 * other status are left as they are, so repeating it changes nothing.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

class ImageFileDao_Impl$2 extends SharedSQLiteStatement {
    public ImageFileDao_Impl$2(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE imagefile SET uploadStatus=2 WHERE uid = ? AND uploadStatus = 1";
    }
}
