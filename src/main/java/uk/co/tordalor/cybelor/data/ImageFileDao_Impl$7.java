/*
 * Work item for getImageFile: it runs the bound query, reads at most the first row, and maps the
 * stored upload status number back to an UploadStatus constant. It returns a new ImageFile, or
 * null when no row matched. It reuses the DAO's shared Converters, created lazily under the DAO's
 * monitor.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.ImageFile;
import uk.co.tordalor.cybelor.model.UploadStatus;

import androidx.room.util.DBUtil;

class ImageFileDao_Impl$7 implements Callable {
    public final ImageFileDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ImageFileDao_Impl$7(ImageFileDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ImageFileDao_Impl dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.query;
        // No cursor copy is made and no cancellation signal is passed at this point.
        Cursor cursor = DBUtil.query(database, query, false, null);
        Object found;
        try {
            // Throws if the result set lacks either column, before any row is read.
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadStatus");
            // Only the first row is read; any later rows are ignored.
            boolean moveToFirst = cursor.moveToFirst();
            UploadStatus status = null;
            found = null;
            if (moveToFirst) {
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                Number number;
                if (cursor.isNull(statusIndex)) {
                    number = null;
                } else {
                    number = cursor.getLong(statusIndex);
                }

                Converters converters;
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = (Converters) dao.database.getTypeConverter(Converters.class);
                    }
                    converters = dao.converters;
                }

                converters.getClass();
                if (number != null) {
                    long longValue = number.longValue();
                    UploadStatus.Companion companion = UploadStatus.Companion;
                    Long value = longValue;
                    companion.getClass();
                    // Linear search for the constant whose getValue() equals the stored number,
                    // for example 2 matches the constant whose value is 2; an unmatched number
                    // leaves status null.
                    for (UploadStatus candidate : UploadStatus.values()) {
                        // The stored long is narrowed to int before comparing.
                        if (value != null && candidate.getValue() == (int) value.longValue()) {
                            status = candidate;
                            found = status;
                            break;
                        }
                    }
                }

                // Overwrites found, so found is null only when the query returned no row, and an
                // unknown status still yields an ImageFile with a null status.
                found = new ImageFile(uid, status);
            }
        } finally {
            // The cursor is closed and query.release() runs even when reading throws.
            cursor.close();
            query.release();
        }

        return found;
    }
}
