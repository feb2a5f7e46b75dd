/*
 * Shared statement that deletes the image row with the bound uid; an unknown uid deletes nothing.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

class ImageFileDao_Impl$4 extends SharedSQLiteStatement {
    public ImageFileDao_Impl$4(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM imagefile WHERE uid = ?";
    }
}
